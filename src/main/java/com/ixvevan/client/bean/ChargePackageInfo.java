package com.ixvevan.client.bean;

/**
 * One charge package of a device; startTime is a "yyyy-MM-dd HH:mm:ss" string.
 */
public class ChargePackageInfo {
    private boolean inEffect;
    private String startTime;

    public boolean isInEffect() {
        return inEffect;
    }

    public void setInEffect(boolean inEffect) {
        this.inEffect = inEffect;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
