/*
 * Maps upgrade requirement levels (none, optional, mandatory) to the codes 0 to 2 and converts a
 * code back.
 */
package com.ixvevan.client.constant;

/**
 * 升级模式。
 */
public enum UpdateMode {

    /**
     * 无需升级
     */
    NOUPDATE(0),
    /**
     * 可选升级
     */
    NEEDUPDATE(0x01),
    /**
     * 强制升级
     */
    MUSTUPDATE(0x02);

    private int value;

    UpdateMode(int value) {
        this.value = value;
    }

    public int intValue(){
        return value;
    }

    public static  UpdateMode valueOfInt(int value){

        switch (value) {
            case 0:
                return NOUPDATE;
            case 1:
                return NEEDUPDATE;
            case 2:
                return MUSTUPDATE;
        }
        // An unknown code returns NOUPDATE, so this method never turns an unrecognised value into
        // a forced upgrade.
        return NOUPDATE;
    }
}
