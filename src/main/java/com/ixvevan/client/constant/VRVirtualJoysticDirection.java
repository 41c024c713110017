/*
 * Maps virtual joystick actions, four directions plus zoom in and zoom out, to the codes 1 to 6
 * and converts a code back.
 */
package com.ixvevan.client.constant;

/**
 * VR虚拟摇杆方向。
 */
public enum VRVirtualJoysticDirection {
    Up(1),
    Down(2),
    Left(3),
    Right(4),
    ScalePlus(5),
    ScaleSub(6);


    private int value;

    VRVirtualJoysticDirection(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    public static VRVirtualJoysticDirection valueOfInt(int value) {

        switch (value) {
            case 1:
                return Up;
            case 2:
                return Down;
            case 3:
                return Left;
            case 4:
                return Right;
            case 5:
                return ScalePlus;
            case 6:
                return ScaleSub;
        }
        // Any code outside 1 to 6 returns Up, so a bad value reads as an up move instead of being
        // rejected.
        return Up;
    }

}
