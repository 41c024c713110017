/*
 * Exposes five doubles through getters only; the class has no setters or constructor arguments, so
 * its own code never assigns them.
 */
package com.ixvevan.client.bean;

/**
 * Lens distortion parameters handed to the VR renderer.
 */
public class VideoDistortion {
    private double fx;
    private double fy;
    private double a;
    private double b;
    private double scale;

    public double getFx() {
        return fx;
    }

    public double getFy() {
        return fy;
    }

    public double getA() {
        return a;
    }

    public double getB() {
        return b;
    }

    public double getScale() {
        return scale;
    }
}
