/*
 * Lists terminal device kinds with integer codes, converted each way by intValue and valueOfInt.
 * Codes 0-13 are written in decimal. The rest are written in hex from 0x14 (20) upward, so decimal
 * 14-19 have no constant. The status codes for each device kind live in the nested enums of
 * DACStatusType.
 */
package com.ixvevan.client.constant;

/**
 * 终端设备类型
 */
public enum DACDevice {
    /**
     * 红外遥控器
     */
    REMOTE_CTRLER(0),
    /**
     * 门磁传感器
     */
    DOOR_SWITCH(1),
    /**
     * 烟雾传感器
     */
    SMOKE_TRANSDUCER(2),
    /**
     * 气体传感器
     */
    GAS_SENSOR(3),
    /**
     * 灯光开关
     */
    LIGHT_SWITCH(4),
    /**
     * 窗帘
     */
    CURTAIN(5),
    /**
     * 插座开关
     */
    JACK(6),
    /**
     * 人体传感器
     */
    PIR(7),
    /**
     * 水浸传感器
     */
    WAT(8),
    /**
     * 电量传感器
     */
    ERG(9),
    /**
     * 警号
     */
    ALARM_BEER(10),
    /**
     * 空调伴侣
     */
    JCAK_HVAC(11),
    /**
     * 多路开关
     */
    MULTI_SWITCH(12),
    /**
     * 卷帘机
     */
    SHUTTER_MOTOR(13),
    /**
     * 玻璃破碎传感器
     */
    GLASSBROKEN_SENSOR(0x14),
    /**
     * 红外传感器
     */
    INFRARED_SENSOR(0x17),
    /**
     * 电池阀
     */
    BATTERY_VALVE(0x18),
    /**
     * 空气流量传感器
     */
    AIRFLOW_SENSOR(0x19),
    /**
     * 多控电灯
     */
    MULTICTR(0x20),
    /**
     * 智能锁
     */
    INTEL_LOCK(0x21),
    /**
     * 门铃
     */
    DOORBELL(0x22),

    /**
     * Code 0x28 is decimal 40, the only constant between DOORBELL (0x22) and MOTION (0x64).
     */
    CO_SENSOR(0x28),
    /**
     * 红外 人体
     */
    MOTION(0x64),

    /**
     * 三目 人体
     */
    HUMAN_DETECT(0x65),
    /**
     * 室内机
     */
    INNER_DOORBELL(0x66);

    /**
     * The initializer is always overwritten, since every constant passes a code to the
     * constructor.
     */
    private int value = 0;

    private DACDevice(int value) {
        this.value = value;
    }

    public int intValue() {
        return this.value;
    }

    /**
     * Each constant has its own case, so valueOfInt(d.intValue()) returns d for every d.
     * Unassigned codes, such as 14 or 0x15, return MOTION rather than null. A caller therefore
     * cannot tell an unmapped code from a real MOTION device.
     */
    public static DACDevice valueOfInt(int value) {
        switch (value) {
            case 0:
                return REMOTE_CTRLER;
            case 1:
                return DOOR_SWITCH;
            case 2:
                return SMOKE_TRANSDUCER;
            case 3:
                return GAS_SENSOR;
            case 4:
                return LIGHT_SWITCH;
            case 5:
                return CURTAIN;
            case 6:
                return JACK;
            case 7:
                return PIR;
            case 8:
                return WAT;
            case 9:
                return ERG;
            case 10:
                return ALARM_BEER;
            case 11:
                return JCAK_HVAC;
            case 12:
                return MULTI_SWITCH;
            case 13:
                return SHUTTER_MOTOR;
            case 0x14:
                return GLASSBROKEN_SENSOR;
            case 0x17:
                return INFRARED_SENSOR;
            case 0x18:
                return BATTERY_VALVE;
            case 0x19:
                return AIRFLOW_SENSOR;
            case 0x20:
                return MULTICTR;
            case 0x21:
                return INTEL_LOCK;
            case 0x22:
                return DOORBELL;
            case 0x28:
                return CO_SENSOR;
            case 0x64:
                return MOTION;
            case 0x65:
                return HUMAN_DETECT;
            case 0x66:
                return INNER_DOORBELL;
            default:
                return MOTION;
        }
    }
}
