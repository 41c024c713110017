package com.ixvevan.client.util;

/**
 * A point or a velocity in pixels, as TouchHelper reports it.
 */
public class TouchPoint {
    private float x;
    private float y;

    public TouchPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
