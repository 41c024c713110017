/*
 * Ties the three push interval levels to the integer values 30, 60 and 120 and converts an integer
 * back to a level.
 */
package com.ixvevan.client.constant;

/**
 * 推送间隔
 */
public enum PushInterval {
    INTERVAL_HIGH(30),
    INTERVAL_MIDDLE(60),
    INTERVAL_LOW(120);

    private int value;

    PushInterval(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    public static PushInterval vauleOfInt(int value) {
        switch (value) {
            case 30:
                return INTERVAL_HIGH;
            case 60:
                return INTERVAL_MIDDLE;
            case 120:
                return INTERVAL_LOW;
        }
        // Only exact matches count; any other number, such as 45, returns INTERVAL_LOW.
        return INTERVAL_LOW;
    }
}
