package com.ixvevan.client.bean;

/**
 * Event details: the DAC sensor type (type 1 events), the presence state (type 2 events) and
 * the duration in seconds.
 */
public class ExtendedProperties {
    private int DACType;
    private int presenceType;
    private int duration;

    public int getDACType() {
        return DACType;
    }

    public void setDACType(int DACType) {
        this.DACType = DACType;
    }

    public int getPresenceType() {
        return presenceType;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
