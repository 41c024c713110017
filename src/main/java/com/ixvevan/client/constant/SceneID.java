/*
 * Maps security scene modes (none, sleep, home, away) to the codes 0 to 3 and converts a code back
 * to a mode.
 */
package com.ixvevan.client.constant;

/**
 * 安防模式。
 */
public enum SceneID {
    /**
     * 无模式
     */
    NO_MODE(0),
    /**
     * 睡眠模式
     */
    SLEEP(1),
    /**
     * 在家模式
     */
    HOME(2),
    /**
     * 离家模式
     */
    AWAY(3);

    private int value;

    SceneID(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    public static SceneID valueOfInt(int value) {
        switch (value) {
            case 0:
                return NO_MODE;
            case 1:
                return SLEEP;
            case 2:
                return HOME;
            case 3:
                return AWAY;
        }
        // Unknown codes return NO_MODE, the same result as code 0.
        return NO_MODE;
    }
}
