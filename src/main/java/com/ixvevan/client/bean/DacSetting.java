/*
 * Serializable set of integer flags and values for one sensor's open, record, alarm, human trace,
 * push, sound and SMS behaviour. Every field is a plain int that defaults to 0, so a new instance
 * reads as all off. Setters accept any value unchanged. SceneDacSetting holds one instance per
 * sensor.
 */
package com.ixvevan.client.bean;

import java.io.Serializable;

/**
 * All fields are non-transient primitives, so every one of them, including SMSFlag declared after
 * the accessors, takes part in default serialization.
 */
public class DacSetting implements Serializable {
    /**
     * openFlag has no code list here; like every field it starts at 0.
     */
    private int openFlag;
    /*
     * 0: The sensor linkage record is not opened
     * 1: The sensor linkage record is opened
	 */
    private int recordFlag;



    /**
     * alarmFlag has no listed codes in this class and is passed through as set.
     */
    private int alarmFlag;
    /*
     /0/1: Human form tracking off/on
      * 人形跟踪 人形跟踪的开关字段
     */
    private int humanTraceFlag;

    /*
     /0/1/2: Ok / Human / Voice
      */
    private int pushWavType;
    /*
    alarm sensitivity
     */
    private int sensitive;
    /*
    alarm interval
     */
    private int interval;
    /*
        Push flag
     */
    private int pushFlag;
    /*
        Push type
     */
    private int pushType;


    public int getOpenFlag() {
        return openFlag;
    }

    public void setOpenFlag(int openFlag) {
        this.openFlag = openFlag;
    }

    public int getRecordFlag() {
        return recordFlag;
    }

    public void setRecordFlag(int recordFlag) {
        this.recordFlag = recordFlag;
    }

    public int getPushFlag() {
        return pushFlag;
    }

    public void setPushFlag(int pushFlag) {
        this.pushFlag = pushFlag;
    }

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public int getAlarmFlag() {
        return alarmFlag;
    }

    public void setAlarmFlag(int alarmFlag) {
        this.alarmFlag = alarmFlag;
    }

    /**
     * SMSFlag is declared below these accessors; the order of declarations in the class body does
     * not affect access to it.
     */
    public int getSMSFlag() {
        return SMSFlag;
    }

    public void setSMSFlag(int SMSFlag) {
        this.SMSFlag = SMSFlag;
    }

    private int SMSFlag;

    public int getHumanTraceFlag() {
        return humanTraceFlag;
    }

    public void setHumanTraceFlag(int humanTraceFlag) {
        this.humanTraceFlag = humanTraceFlag;
    }

    /**
     * The field comment lists codes 0, 1 and 2; any other value is still stored unchanged.
     */
    public int getPushWavType() {
        return pushWavType;
    }

    public void setPushWavType(int pushWavType) {
        this.pushWavType = pushWavType;
    }

    /**
     * sensitive and interval carry no unit or range in this code and are passed through as set.
     */
    public int getSensitive() {
        return sensitive;
    }

    public void setSensitive(int sensitive) {
        this.sensitive = sensitive;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }
}
