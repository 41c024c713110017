/*
 * Maps playback session operations to their numeric codes, which run 1 to 6 and then jump to 10
 * for CLOSE, and converts a code back to an operation.
 */
package com.ixvevan.client.constant;

/**
 * VOD操作枚举类。
 */
public enum VODOption {
    /**
     * 创建会话
     */
    CREATE(1),
    /**
     * 暂停播放
     */
    PAUSE(2),
    /**
     * 继续播放
     */
    REPLAY(3),
    /**
     * 播放进度设置
     */
    SEEK(4),
    /**
     * 释放会话
     */
    TEARDOWN(5),
    /**
     * 播放关键帧
     */
    KEYFRAME(6),
    /**
     * 关闭会话
     */
    CLOSE(10);

    private int value;

    VODOption(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    public static VODOption valueOfInt(int value) {
        switch (value) {
            case 1:
                return CREATE;
            case 2:
                return PAUSE;
            case 3:
                return REPLAY;
            case 4:
                return SEEK;
            case 5:
                return TEARDOWN;
            case 6:
                return KEYFRAME;
            case 10:
                return CLOSE;
        }
        // Codes 0, 7 to 9 and any other unlisted value return TEARDOWN, so an unknown operation is
        // read as releasing the session.
        return TEARDOWN;
    }
}
