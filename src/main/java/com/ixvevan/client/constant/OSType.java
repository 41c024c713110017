/*
 * Maps platform codes 1 to 6 to named constants and back, via valueOfInt and intValue.
 */
package com.ixvevan.client.constant;

public enum OSType {
    LINUX(1),
    IOS(2),
    Android(3),
    AndroidTV(4),
    WINDOWS(5),
    ANDROID_OTG(6);     //局域网设备

    private int value = 0;

    private OSType(int value) {
        this.value = value;
    }

    public static OSType valueOfInt(int result) {
        switch (result){
            case 1:
                return LINUX;
            case 2:
                return IOS;
            case 3:
                return Android;
            case 4:
                return AndroidTV;
            case 5:
                return WINDOWS;
            case 6:
                return ANDROID_OTG;
        }
        // Any other code, for example 0 or 7, decodes as LINUX, so valueOfInt(0).intValue()
        // returns 1.
        return LINUX;
    }

    public int intValue()
    {
        return value;
    }
}
