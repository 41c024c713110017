package com.ixvevan.client.constant;

/**
 * 事件类型。Values are bit flags: TimeLineView keeps the events whose type has the MOTION bit.
 */
public enum EventType {
    /**
     * 全部（含未细分的事件）
     */
    ALL(0xFFFFFFFF),
    /**
     * 移动侦测
     */
    MOTION(1),
    /**
     * 门磁报警
     */
    DOOR_ALARM(1 << 1),
    /**
     * 人体红外报警
     */
    HUMAN_ALARM(1 << 2),
    /**
     * 烟雾报警
     */
    SMOKE_ALARM(1 << 3),
    /**
     * 燃气报警
     */
    GAS_ALARM(1 << 4),
    /**
     * 人形检测
     */
    HUMAN_DETECT(1 << 5),
    /**
     * 门铃
     */
    DOORBELL(1 << 6),
    /**
     * 室内机
     */
    INNER_DOORBELL(1 << 7),
    /**
     * 设备上线
     */
    DEVICE_ONLINE(1 << 8),
    /**
     * 设备离线
     */
    DEVICE_OFFLINE(1 << 9);

    private int value;

    EventType(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    /**
     * An unknown value reads as ALL.
     */
    public static EventType valueOfInt(int value) {
        for (EventType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return ALL;
    }
}
