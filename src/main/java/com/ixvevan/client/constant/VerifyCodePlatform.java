/*
 * Maps verification code providers to the codes 1 to 3 and converts a code back.
 */
package com.ixvevan.client.constant;

/**
 * 验证码平台
 */
public enum VerifyCodePlatform {
    MOBSDK(0x01),
    HMSDK(0x02),
    EMAILSDK(0x03);

    private int value;

    VerifyCodePlatform(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    public static VerifyCodePlatform valueOfInt(int value) {

        switch (value) {
            case 1:
                return MOBSDK;
            case 2:
                return HMSDK;
            case 3:
                return EMAILSDK;
        }
        // An unrecognised code returns MOBSDK, the same as 1.
        return MOBSDK;
    }
}
