/*
 * Maps upgrade progress stages to the codes 0 to 6 and converts a code back to a stage.
 */
package com.ixvevan.client.constant;

/**
 * 升级状态。
 */
public enum  UpdateStatus {
    INIT(0x00),
    CHECK(0x01),
    DOWN(0x02),
    UPLOAD(0x03),
    RECORVER(0x04),
    COMPLETE(0x05),
    ERROR(0x06);

    private int value;

    UpdateStatus(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    public static UpdateStatus valueOfInt(int value) {

        switch (value) {
            case 0:
                return INIT;
            case 1:
                return CHECK;
            case 2:
                return DOWN;
            case 3:
                return UPLOAD;
            case 4:
                return RECORVER;
            case 5:
                return COMPLETE;
            case 6:
                return ERROR;
        }
        // The fallback here is ERROR rather than INIT, so an unknown code such as 7 reads as a
        // failed upgrade.
        return ERROR;
    }

}
