/*
 * Maps VR touch phases (began, move, end) to the codes 1 to 3 and converts a code back.
 */
package com.ixvevan.client.constant;

public enum VRTouchState {
    VRTouchStateBegan(1),
    VRTouchStateMove(2),
    VRTouchStateEnd(3);

    private int value;

    VRTouchState(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    public static VRTouchState valueOfInt(int value) {

        switch (value) {
            case 1:
                return VRTouchStateBegan;
            case 2:
                return VRTouchStateMove;
            case 3:
                return VRTouchStateEnd;
        }
        // Any other code, including 0, returns VRTouchStateBegan, so an unknown phase is treated
        // as a touch start.
        return VRTouchStateBegan;
    }

}
