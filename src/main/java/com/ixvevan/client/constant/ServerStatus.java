/*
 * Maps server connection stages to the codes 0 to 4 and converts a code back to a stage.
 */
package com.ixvevan.client.constant;

/**
 * Server状态
 */
public enum ServerStatus {
    INIT(0),
    CONNECT(0x01),
    LOGIN(0x02),
    SUCCESS(0x03),
    INTERRUPT(0x04);

    private int value;

    ServerStatus(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    public static ServerStatus valueOfInt(int value) {

        switch (value) {
            case 0:
                return INIT;
            case 1:
                return CONNECT;
            case 2:
                return LOGIN;
            case 3:
                return SUCCESS;
            case 4:
                return INTERRUPT;
        }
        // Values outside 0 to 4 return INIT, so an unrecognised status looks like the starting
        // state.
        return INIT;
    }
}
