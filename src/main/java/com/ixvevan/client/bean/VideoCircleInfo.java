/*
 * Exposes one double angle through a getter; no setter exists here.
 */
package com.ixvevan.client.bean;

public class VideoCircleInfo {
    private double angle;

    public double getAngle() {
        return angle;
    }
}
