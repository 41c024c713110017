package com.ixvevan.client.bean;

public class VideoCircleInfo {
    private double angle;

    public double getAngle() {
        return angle;
    }

    public void setAngle(double angle) {
        this.angle = angle;
    }
}
