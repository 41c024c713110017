/*
 * Holds device status codes. The outer enum has only UNAVAILABLE (255), and each nested enum lists
 * the states of one DACDevice kind with intValue and valueOfInt mapping both ways. Each nested
 * valueOfInt switches on exact codes and sends anything else, 255 included, to UNAVAILABLE, so no
 * lookup returns null. Numbers are not unique across devices: 130 is MULTISWITCH_STATUS.ALLON and
 * also SHUTTER_MOTOR_STATUS.UNLOCK (0x82), and 3 is REMOTE_CTRL_STATUS.SET_HOMEDEFENCE and also
 * DOORBELL_STATUS.LOWPOWER. A code must therefore be decoded together with its device kind.
 */
package com.ixvevan.client.constant;

/**
 * 终端状态类型
 */
public enum DACStatusType {
    /**
     * 未知状态
     */
    UNAVAILABLE(255);

    /**
     * The initializer is always overwritten, since every constant passes a code; the same holds
     * for each nested enum's value field.
     */
    private int value = 0;

    private DACStatusType(int value) {
        this.value = value;
    }

    public int intValue() {
        return this.value;
    }

    /**
     * Every input returns UNAVAILABLE, so the explicit 255 case gives the same result as the
     * default.
     */
    public static DACStatusType valueOfInt(int value) {
        switch (value) {
            case 255:
                return UNAVAILABLE;
            default:
                return UNAVAILABLE;
        }
    }


    /**
     * Airflow sensor codes are 190, 191 and 196; 192-195 have no constant.
     */
    public enum AIRFLOW_SENSOR_STATUS {
        /**
         * 有流量
         */
        FLOW(190),
        /**
         * 无流量
         */
        NOTFLOW(191),
        /**
         * 查询状态
         */
        CHECK(196),
        /**
         * 未知状态
         */
        UNAVAILABLE(255);

        private int value = 0;

        private AIRFLOW_SENSOR_STATUS(int value) {
            this.value = value;
        }

        public int intValue() {
            return this.value;
        }

        /**
         * Example: 196 gives CHECK, and 192 gives UNAVAILABLE. 255 reaches UNAVAILABLE through the
         * default branch, not its own case, which is the pattern in every nested enum.
         */
        public static AIRFLOW_SENSOR_STATUS valueOfInt(int value) {
            switch (value) {
                case 190:
                    return FLOW;
                case 191:
                    return NOTFLOW;
                case 196:
                    return CHECK;
                default:
                    return UNAVAILABLE;
            }
        }

    }

    /**
     * Battery valve codes are 180, 181 and 186, so 182-185 decode as UNAVAILABLE.
     */
    public enum BATTERY_VALVE_STATUS {
        /**
         * 开阀状态
         */
        OPEN(180),
        /**
         * 闭阀状态
         */
        CLOSE(181),
        /**
         * 查询状态
         */
        CHECK(186),
        /**
         * 未知状态
         */
        UNAVAILABLE(255);

        private int value = 0;

        private BATTERY_VALVE_STATUS(int value) {
            this.value = value;
        }

        public int intValue() {
            return this.value;
        }

        /**
         * Example: valueOfInt(181) is CLOSE and valueOfInt(183) is UNAVAILABLE.
         */
        public static BATTERY_VALVE_STATUS valueOfInt(int value) {
            switch (value) {
                case 180:
                    return OPEN;
                case 181:
                    return CLOSE;
                case 186:
                    return CHECK;
                default:
                    return UNAVAILABLE;
            }
        }

    }

    /**
     * ONLINE at 173 is the only state besides UNAVAILABLE, so any other code reads as unavailable.
     */
    public enum INFRARED_SENSOR_STATUS {
        /**
         * 设备在线
         */
        ONLINE(173),
        /**
         * 未知状态
         */
        UNAVAILABLE(255);

        private int value = 0;

        private INFRARED_SENSOR_STATUS(int value) {
            this.value = value;
        }

        public int intValue() {
            return this.value;
        }

        public static INFRARED_SENSOR_STATUS valueOfInt(int value) {
            switch (value) {
                case 173:
                    return ONLINE;
                default:
                    return UNAVAILABLE;
            }
        }

    }

    /**
     * The codes are written in hex: 0x82-0x87 are decimal 130-135. UNLOCK therefore shares 130
     * with MULTISWITCH_STATUS.ALLON.
     */
    public enum SHUTTER_MOTOR_STATUS {
        /**
         * 上卷
         */
        UNLOCK(0x82),
        /**
         * 下卷
         */
        LOCK(0x83),
        /**
         * 点动开
         */
        ON(0x84),
        /**
         * 点动关
         */
        OFF(0x85),
        /**
         * 点动停
         */
        STOP(0x86),
        /**
         * 查询状态
         */
        CHECK(0x87),
        /**
         * 未知状态
         */
        UNAVAILABLE(255);

        private int value = 0;

        private SHUTTER_MOTOR_STATUS(int value) {
            this.value = value;
        }

        public int intValue() {
            return this.value;
        }

        /**
         * The cases run consecutively from 0x82 to 0x87; for example, 0x86 (134) yields STOP and
         * 0x88 yields UNAVAILABLE.
         */
        public static SHUTTER_MOTOR_STATUS valueOfInt(int value) {
            switch (value) {
                case 0x82:
                    return UNLOCK;
                case 0x83:
                    return LOCK;
                case 0x84:
                    return ON;
                case 0x85:
                    return OFF;
                case 0x86:
                    return STOP;
                case 0x87:
                    return CHECK;
                default:
                    return UNAVAILABLE;
            }
        }

    }

    /**
     * Covers 120-130 with no gaps. Switch n turns on at 120+n and off at 124+n, e.g. ON2 is 122
     * and OFF3 is 127. CHECK is 129 and ALLON is 130.
     */
    public enum MULTISWITCH_STATUS {
        /**
         * 全关
         */
        ALLOFF(120),
        /**
         * 开1号
         */
        ON1(121),
        /**
         * 开2号
         */
        ON2(122),
        /**
         * 开3号
         */
        ON3(123),
        /**
         * 开4号
         */
        ON4(124),
        /**
         * 关1号
         */
        OFF1(125),
        /**
         * 关2号
         */
        OFF2(126),
        /**
         * 关3号
         */
        OFF3(127),
        /**
         * 关4号
         */
        OFF4(128),
        /**
         * 查询状态
         */
        CHECK(129),
        /**
         * 全开
         */
        ALLON(130),
        /**
         * 未知状态
         */
        UNAVAILABLE(255);

        private int value = 0;

        private MULTISWITCH_STATUS(int value) {
            this.value = value;
        }

        public int intValue() {
            return this.value;
        }

        /**
         * Example: 126 yields OFF2, while 131 and 119 fall through to UNAVAILABLE.
         */
        public static MULTISWITCH_STATUS valueOfInt(int value) {
            switch (value) {
                case 120:
                    return ALLOFF;
                case 121:
                    return ON1;
                case 122:
                    return ON2;
                case 123:
                    return ON3;
                case 124:
                    return ON4;
                case 125:
                    return OFF1;
                case 126:
                    return OFF2;
                case 127:
                    return OFF3;
                case 128:
                    return OFF4;
                case 129:
                    return CHECK;
                case 130:
                    return ALLON;
                default:
                    return UNAVAILABLE;
            }
        }

    }

    /**
     * Codes are 110, 111 and 114-116; 112 and 113 are unassigned and decode as UNAVAILABLE.
     */
    public enum JCAK_HVAC_STATUS {
        /**
         * 开关打开
         */
        ON(110),
        /**
         * 开关关闭
         */
        OFF(111),
        /**
         * 开关关，内置按钮开
         */
        OFF_INON(114),
        /**
         * 开关关，内置按钮关
         */
        OFF_OFF(115),
        /**
         * 查询状态
         */
        CHECK(116),
        /**
         * 未知状态
         */
        UNAVAILABLE(255);

        private int value = 0;

        private JCAK_HVAC_STATUS(int value) {
            this.value = value;
        }

        public int intValue() {
            return this.value;
        }

        /**
         * Example: 114 yields OFF_INON and 112 yields UNAVAILABLE.
         */
        public static JCAK_HVAC_STATUS valueOfInt(int value) {
            switch (value) {
                case 110:
                    return ON;
                case 111:
                    return OFF;
                case 114:
                    return OFF_INON;
                case 115:
                    return OFF_OFF;
                case 116:
                    return CHECK;
                default:
                    return UNAVAILABLE;
            }
        }

    }

    /**
     * Uses the contiguous codes 100-102.
     */
    public enum ALARM_BEER_STATUS {
        /**
         * 打开
         */
        ON(100),
        /**
         * 关闭
         */
        OFF(101),
        /**
         * 查询状态
         */
        CHECK(102),
        /**
         * 未知状态
         */
        UNAVAILABLE(255);

        private int value = 0;

        private ALARM_BEER_STATUS(int value) {
            this.value = value;
        }

        public int intValue() {
            return this.value;
        }

        public static ALARM_BEER_STATUS valueOfInt(int value) {
            switch (value) {
                case 100:
                    return ON;
                case 101:
                    return OFF;
                case 102:
                    return CHECK;
                default:
                    return UNAVAILABLE;
            }
        }

    }

    /**
     * Codes are 90, 91, 93 and 95, i.e. offsets 0, 1, 3 and 5 from 90; 92 and 94 decode as
     * UNAVAILABLE.
     */
    public enum ERG_STATUS {
        /**
         * 报警
         */
        ALARM(90),
        /**
         * 电量低
         */
        LOWPOWER(91),
        /**
         * 设备在线
         */
        ONLINE(93),
        /**
         * 电量正常
         */
        POWERON(95),
        /**
         * 未知状态
         */
        UNAVAILABLE(255);

        private int value = 0;

        private ERG_STATUS(int value) {
            this.value = value;
        }

        public int intValue() {
            return this.value;
        }

        /**
         * Example: 93 yields ONLINE and 94 yields UNAVAILABLE.
         */
        public static ERG_STATUS valueOfInt(int value) {
            switch (value) {
                case 90:
                    return ALARM;
                case 91:
                    return LOWPOWER;
                case 93:
                    return ONLINE;
                case 95:
                    return POWERON;
                default:
                    return UNAVAILABLE;
            }
        }

    }

    /**
     * Uses the same offsets 0, 1, 3 and 5 as ERG_STATUS, but from 80: ALARM 80, LOWPOWER 81,
     * ONLINE 83, POWERON 85.
     */
    public enum WATER_STATUS {
        /**
         * 报警
         */
        ALARM(80),
        /**
         * 电量低
         */
        LOWPOWER(81),
        /**
         * 设备在线
         */
        ONLINE(83),
        /**
         * 电量正常
         */
        POWERON(85),
        /**
         * 未知状态
         */
        UNAVAILABLE(255);

        private int value = 0;

        private WATER_STATUS(int value) {
            this.value = value;
        }

        public int intValue() {
            return this.value;
        }

        /**
         * 82 and 84 have no case and return UNAVAILABLE.
         */
        public static WATER_STATUS valueOfInt(int value) {
            switch (value) {
                case 80:
                    return ALARM;
                case 81:
                    return LOWPOWER;
                case 83:
                    return ONLINE;
                case 85:
                    return POWERON;
                default:
                    return UNAVAILABLE;
            }
        }

    }

    /**
     * Runs 70-75 with no gaps. ALARM, LOWPOWER, ONLINE and POWERON keep offsets 0, 1, 3 and 5 as
     * in the water and ERG sets, and SWICHOFF (72) and SWICHON (74) fill the gaps.
     */
    public enum PIR_STATUS {
        /**
         * 报警
         */
        ALARM(70),
        /**
         * 电量低
         */
        LOWPOWER(71),
        /**
         * 人体侦测关闭
         */
        SWICHOFF(72),
        /**
         * 设备在线
         */
        ONLINE(73),
        /**
         * 人体侦测打开
         */
        SWICHON(74),
        /**
         * 电量正常
         */
        POWERON(75),
        /**
         * 未知状态
         */
        UNAVAILABLE(255);

        private int value = 0;

        private PIR_STATUS(int value) {
            this.value = value;
        }

        public int intValue() {
            return this.value;
        }

        /**
         * Example: 74 yields SWICHON and 76 yields UNAVAILABLE.
         */
        public static PIR_STATUS valueOfInt(int value) {
            switch (value) {
                case 70:
                    return ALARM;
                case 71:
                    return LOWPOWER;
                case 72:
                    return SWICHOFF;
                case 73:
                    return ONLINE;
                case 74:
                    return SWICHON;
                case 75:
                    return POWERON;
                default:
                    return UNAVAILABLE;
            }
        }

    }

    /**
     * Codes are 60, 61 and 66, so 62-65 decode as UNAVAILABLE.
     */
    public enum JACK_STATUS {
        /**
         * 开
         */
        ON(60),
        /**
         * 关
         */
        OFF(61),
        /**
         * 查询状态
         */
        CHECK(66),
        /**
         * 未知状态
         */
        UNAVAILABLE(255);

        private int value = 0;

        private JACK_STATUS(int value) {
            this.value = value;
        }

        public int intValue() {
            return this.value;
        }

        /**
         * Example: 66 yields CHECK and 63 yields UNAVAILABLE.
         */
        public static JACK_STATUS valueOfInt(int value) {
            switch (value) {
                case 60:
                    return ON;
                case 61:
                    return OFF;
                case 66:
                    return CHECK;
                default:
                    return UNAVAILABLE;
            }
        }

    }

    /**
     * OPEN to HALF_CLOSE take 50-54 and CHECK takes 56, leaving 55 unassigned.
     */
    public enum CURTAIN_STATUS {
        /**
         * 开
         */
        OPEN(50),
        /**
         * 关
         */
        CLOSE(51),
        /**
         * 半开
         */
        HALF(52),
        /**
         * 半开，窗帘往开的方向
         */
        HALF_OPEN(53),
        /**
         * 半开，窗帘往关的方向
         */
        HALF_CLOSE(54),
        /**
         * 查询状态
         */
        CHECK(56),
        /**
         * 未知状态
         */
        UNAVAILABLE(255);

        private int value = 0;

        private CURTAIN_STATUS(int value) {
            this.value = value;
        }

        public int intValue() {
            return this.value;
        }

        /**
         * Example: 53 yields HALF_OPEN and 55 yields UNAVAILABLE.
         */
        public static CURTAIN_STATUS valueOfInt(int value) {
            switch (value) {
                case 50:
                    return OPEN;
                case 51:
                    return CLOSE;
                case 52:
                    return HALF;
                case 53:
                    return HALF_OPEN;
                case 54:
                    return HALF_CLOSE;
                case 56:
                    return CHECK;
                default:
                    return UNAVAILABLE;
            }
        }

    }

    /**
     * Codes are 40 and 41, with CHECK at 43; 42 has no constant.
     */
    public enum LIGHT_SWITCH_STATUS {
        /**
         * 开
         */
        ON(40),
        /**
         * 关
         */
        OFF(41),
        /**
         * 查询状态
         */
        CHECK(43),
        /**
         * 未知状态
         */
        UNAVAILABLE(255);

        private int value = 0;

        private LIGHT_SWITCH_STATUS(int value) {
            this.value = value;
        }

        public int intValue() {
            return this.value;
        }

        /**
         * Example: 43 yields CHECK and 42 yields UNAVAILABLE.
         */
        public static LIGHT_SWITCH_STATUS valueOfInt(int value) {
            switch (value) {
                case 40:
                    return ON;
                case 41:
                    return OFF;
                case 43:
                    return CHECK;
                default:
                    return UNAVAILABLE;
            }
        }

    }

    /**
     * Uses the contiguous codes 33-36, in the order ALARM, ONLINE, LOWPOWER, POWER_OK. This
     * differs from the smoke order of ALARM, LOWPOWER, ONLINE, POWER_OK, so equal offsets do not
     * mean equal states across these sets.
     */
    public enum CO_SENSOR_STATUS {
        /**
         * 报警
         */
        ALARM(33),
        /**
         * 设备在线
         */
        ONLINE(34),
        /**
         * 电量低
         */
        LOWPOWER(35),
        /**
         * 电量正常
         */
        POWER_OK(36),
        /**
         * 未知状态
         */
        UNAVAILABLE(255);

        private int value = 0;

        private CO_SENSOR_STATUS(int value) {
            this.value = value;
        }

        public int intValue() {
            return this.value;
        }

        /**
         * Example: 35 yields LOWPOWER and 37 yields UNAVAILABLE.
         */
        public static CO_SENSOR_STATUS valueOfInt(int value) {
            switch (value) {
                case 33:
                    return ALARM;
                case 34:
                    return ONLINE;
                case 35:
                    return LOWPOWER;
                case 36:
                    return POWER_OK;
                default:
                    return UNAVAILABLE;
            }
        }

    }

    /**
     * Only 30 and 31 are live states; the gas sensor has no low-power or check code here.
     */
    public enum GAS_SENSOR_STATUS {
        /**
         * 报警
         */
        ALARM(30),
        /**
         * 设备在线
         */
        ONLINE(31),
        /**
         * 未知状态
         */
        UNAVAILABLE(255);

        private int value = 0;

        private GAS_SENSOR_STATUS(int value) {
            this.value = value;
        }

        public int intValue() {
            return this.value;
        }

        public static GAS_SENSOR_STATUS valueOfInt(int value) {
            switch (value) {
                case 30:
                    return ALARM;
                case 31:
                    return ONLINE;
                default:
                    return UNAVAILABLE;
            }
        }

    }

    /**
     * Uses the contiguous codes 20-23, with ALARM at 20 and POWER_OK at 23.
     */
    public enum SMOKE_TRANSDUCER_STATUS {
        /**
         * 报警
         */
        ALARM(20),
        /**
         * 电量低
         */
        LOWPOWER(21),
        /**
         * 设备在线
         */
        ONLINE(22),
        /**
         * 电量正常
         */
        POWER_OK(23),
        /**
         * 未知状态
         */
        UNAVAILABLE(255);

        private int value = 0;

        private SMOKE_TRANSDUCER_STATUS(int value) {
            this.value = value;
        }

        public int intValue() {
            return this.value;
        }

        public static SMOKE_TRANSDUCER_STATUS valueOfInt(int value) {
            switch (value) {
                case 20:
                    return ALARM;
                case 21:
                    return LOWPOWER;
                case 22:
                    return ONLINE;
                case 23:
                    return POWER_OK;
                default:
                    return UNAVAILABLE;
            }
        }

    }

    /**
     * Uses 10-15 with 14 unassigned. ALARM, LOWPOWER, ONLINE and POWER_OK sit at offsets 0, 1, 3
     * and 5 as in the PIR and water sets, and OFF fills offset 2.
     */
    public enum DOOR_SWITCH_STATUS {
        /**
         * 报警
         */
        ALARM(10),
        /**
         * 电量低
         */
        LOWPOWER(11),
        /**
         * 关
         */
        OFF(12),
        /**
         * 设备在线
         */
        ONLINE(13),
        /**
         * 电量正常
         */
        POWER_OK(15),
        /**
         * 未知状态
         */
        UNAVAILABLE(255);

        private int value = 0;

        private DOOR_SWITCH_STATUS(int value) {
            this.value = value;
        }

        public int intValue() {
            return this.value;
        }

        /**
         * Example: 12 yields OFF and 14 yields UNAVAILABLE.
         */
        public static DOOR_SWITCH_STATUS valueOfInt(int value) {
            switch (value) {
                case 10:
                    return ALARM;
                case 11:
                    return LOWPOWER;
                case 12:
                    return OFF;
                case 13:
                    return ONLINE;
                case 15:
                    return POWER_OK;
                default:
                    return UNAVAILABLE;
            }
        }

    }

    /**
     * Constants are not declared in numeric order: OPEN is 8, followed by 3, 5 and 6. Codes 0-2, 4
     * and 7 decode as UNAVAILABLE.
     */
    public enum DOORBELL_STATUS {
        /**
         * 开
         */
        OPEN(8),
        /**
         * 电量低
         */
        LOWPOWER(3),
        /**
         * 电量正常
         */
        POWER_OK(5),
        /**
         * 设备在线
         */
        ONLINE(6),
        /**
         * 未知状态
         */
        UNAVAILABLE(255);

        private int value = 0;

        private DOORBELL_STATUS(int value) {
            this.value = value;
        }

        public int intValue() {
            return this.value;
        }

        /**
         * The cases follow declaration order; for example, 3 yields LOWPOWER and 4 yields
         * UNAVAILABLE.
         */
        public static DOORBELL_STATUS valueOfInt(int value) {
            switch (value) {
                case 8:
                    return OPEN;
                case 3:
                    return LOWPOWER;
                case 5:
                    return POWER_OK;
                case 6:
                    return ONLINE;
                default:
                    return UNAVAILABLE;
            }
        }

    }

    /**
     * Uses the contiguous codes 0-3, the only set here where 0 is a real state.
     */
    public enum REMOTE_CTRL_STATUS {
        /**
         * 布防
         */
        SET_DEFENCE(0),
        /**
         * 撤防
         */
        CLEAR_DEFENCE(1),
        /**
         * 求救
         */
        SOS(2),
        /**
         * 在家布防
         */
        SET_HOMEDEFENCE(3),
        /**
         * 未知状态
         */
        UNAVAILABLE(255);

        private int value = 0;

        private REMOTE_CTRL_STATUS(int value) {
            this.value = value;
        }

        public int intValue() {
            return this.value;
        }

        /**
         * Example: 2 yields SOS and 4 yields UNAVAILABLE.
         */
        public static REMOTE_CTRL_STATUS valueOfInt(int value) {
            switch (value) {
                case 0:
                    return SET_DEFENCE;
                case 1:
                    return CLEAR_DEFENCE;
                case 2:
                    return SOS;
                case 3:
                    return SET_HOMEDEFENCE;
                default:
                    return UNAVAILABLE;
            }
        }

    }
}
