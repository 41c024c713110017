/*
 * Maps VR display modes to the codes 0x00 to 0x09, plus Composite at 0x10, and converts a code
 * back to a mode.
 */
package com.ixvevan.client.constant;

/**
 * VR模式。
 */
public enum VRMode {
    None(0x00),
    Dome180(0x01),
    Dome180Cylinder(0x02),
    Dome180TwoPlane(0x03),
    Dome180FourScreen(0x04),
    SideHemisphere(0x05),
    SideHemisphereSquare(0x06),
    SideHemisphereEx(0x07),
    SideHemisphereCamber(0x08),
    Global(0x09),

    /**
     * 0x10 is 16, not 10, so the codes 10 to 15 have no entry.
     */
    Composite(0x10);

    private int value;

    VRMode(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    public static VRMode valueOfInt(int value) {

        switch (value) {
            case 0:
                return None;
            case 1:
                return Dome180;
            case 2:
                return Dome180Cylinder;
            case 3:
                return Dome180TwoPlane;
            case 4:
                return Dome180FourScreen;
            case 5:
                return SideHemisphere;
            case 6:
                return SideHemisphereSquare;
            case 7:
                return SideHemisphereEx;
            case 8:
                return SideHemisphereCamber;
            case 9:
                return Global;
            case 16:
                return Composite;
        }
        // Unlisted codes, such as 10 to 15 or anything above 16, return None, the same as 0.
        return None;
    }

}
