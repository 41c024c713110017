/*
 * Mutable holder of device capability flags and one lens type integer. Each field is read and
 * written only through its paired accessors, and nothing is validated.
 */
package com.ixvevan.client.bean;

public class AppDevCfg {

    private boolean supportAec;
    /**
     * supportPtz starts true while every other flag starts false. A new instance therefore reports
     * PTZ support until setSupportPtz(false) is called.
     */
    private boolean supportPtz = true;
    private boolean supportRd;
    private boolean supportMultiLight;
    private boolean supportLightingAlarm;
    /**
     * lenType defaults to 0, and setLenType stores any int as given.
     */
    private int lenType;

    public boolean isSupportAec() {
        return supportAec;
    }

    public void setSupportAec(boolean supportAec) {
        this.supportAec = supportAec;
    }

    public boolean isSupportPtz() {
        return supportPtz;
    }

    public void setSupportPtz(boolean supportPtz) {
        this.supportPtz = supportPtz;
    }

    public boolean isSupportRd() {
        return supportRd;
    }

    public void setSupportRd(boolean supportRd) {
        this.supportRd = supportRd;
    }

    public boolean isSupportMultiLight() {
        return supportMultiLight;
    }

    public void setSupportMultiLight(boolean supportMultiLight) {
        this.supportMultiLight = supportMultiLight;
    }

    public boolean isSupportLightingAlarm() {
        return supportLightingAlarm;
    }

    public void setSupportLightingAlarm(boolean supportLightingAlarm) {
        this.supportLightingAlarm = supportLightingAlarm;
    }

    public int getLenType() {
        return lenType;
    }

    public void setLenType(int lenType) {
        this.lenType = lenType;
    }
}
