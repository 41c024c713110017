/*
 * Maps the audio codecs to the int codes 1 to 3. intValue gives the code, and valueOfInt turns a
 * received code back into a constant by scanning values().
 */
package com.ixvevan.client.constant;

/**
 * 音频编码类型
 */
public enum AudioEncodeType {
    G711A(1),
    G711U(2),
    AAC(3);

    private int value;

    AudioEncodeType(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    /**
     * An unknown codec value reads as G711U.
     */
    public static AudioEncodeType valueOfInt(int value) {
        for (AudioEncodeType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return G711U;
    }
}
