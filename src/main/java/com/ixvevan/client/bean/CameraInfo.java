/*
 * Mutable per-camera record holding id, stream count, lens, PTZ, light, rotation, IR, alarm and
 * scan codes, a name, and nested SHR, time-record and stream data. The integer fields hold the
 * codes listed in their field comments. Setters store any value without range checks, so callers
 * must keep values inside those lists and ranges. Both lists and shrVideoInfo start null, and the
 * getters return the stored references, so callers must handle null and see their own changes to a
 * returned list in this object.
 */
package com.ixvevan.client.bean;

import java.util.ArrayList;

public class CameraInfo {
    //camera id
    private int cameraId;
    //camera streams number
    private int streamCount;
    /*
        0: Defocusing lens
        1: Zoom lens
        2: Fixed focus lens
         */
    private int lensType;
    /*
    0://PTZNoSupport
    1://PTZLeftRightAndFlipSupport
    2://PTZSteadySupport
    3://PTZNoCruiseSupport
     */
    private int ptzMoveMode;
    /*
    0：turn off
    1：auto mode
    2：day mode
    3：night mode
     */
    private int torchMode;
    /*
      0: Normal
      1: upside down
     */
    private int rotateMode;
    /*
     * 0: Auto
     * 1: Enable
     * 2: Disable
     *
     * */
    private int IRMode;
    /*
     * 0: according to individual operating parameters
     * 1: according to global operating parameters
     *
     *  */
    private int IRSwitchType;
    /*
    IR effect of optical or mechanical form
     [0, 255]
     * */
    private int IRWorkEnv;
    /*
     *  Valid when working on auto and off
     *  [0, 10] s
     * */
    private int alarmRecordDuration;
    /*
     *  50Hz/60Hz
     * */
    private int scanFrequency;
    /**
     * cameraName has no default and stays null until setCameraName is called.
     */
    private String cameraName;
    /*
        SHRVideoInfo when supporting SHR
        The SHRVideoInfo field does not make sense when not supported
     */
    private ShrVideoInfo shrVideoInfo;
    /*
        Time records information
     */
    private ArrayList<TimeRecordInfo> timeRecordInfoList;
    /*
        Stream information
     */
    private ArrayList<StreamInfo> streamInfoList;

    public int getCameraId() {
        return cameraId;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    /**
     * streamCount is stored separately from streamInfoList, and nothing here keeps them equal. For
     * example, putting three StreamInfo entries in the list leaves streamCount at 0 unless it is
     * set as well.
     */
    public int getStreamCount() {
        return streamCount;
    }

    public void setStreamCount(int streamCount) {
        this.streamCount = streamCount;
    }

    public int getLensType() {
        return lensType;
    }

    public void setLensType(int lensType) {
        this.lensType = lensType;
    }

    public int getPtzMoveMode() {
        return ptzMoveMode;
    }

    public void setPtzMoveMode(int ptzMoveMode) {
        this.ptzMoveMode = ptzMoveMode;
    }

    public int getTorchMode() {
        return torchMode;
    }

    public void setTorchMode(int torchMode) {
        this.torchMode = torchMode;
    }

    public int getRotateMode() {
        return rotateMode;
    }

    public void setRotateMode(int rotateMode) {
        this.rotateMode = rotateMode;
    }

    public int getIRMode() {
        return IRMode;
    }

    public void setIRMode(int IRMode) {
        this.IRMode = IRMode;
    }

    public int getIRSwitchType() {
        return IRSwitchType;
    }

    public void setIRSwitchType(int IRSwitchType) {
        this.IRSwitchType = IRSwitchType;
    }

    public int getIRWorkEnv() {
        return IRWorkEnv;
    }

    public void setIRWorkEnv(int IRWorkEnv) {
        this.IRWorkEnv = IRWorkEnv;
    }

    public int getAlarmRecordDuration() {
        return alarmRecordDuration;
    }

    /**
     * The value is stored as given; a value outside the [0, 10] range in the field comment is not
     * clamped here.
     */
    public void setAlarmRecordDuration(int alarmRecordDuration) {
        this.alarmRecordDuration = alarmRecordDuration;
    }

    public int getScanFrequency() {
        return scanFrequency;
    }

    /**
     * scanFrequency takes any int; this class does not restrict it to the 50 or 60 named in its
     * field comment.
     */
    public void setScanFrequency(int scanFrequency) {
        this.scanFrequency = scanFrequency;
    }

    public String getCameraName() {
        return cameraName;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    /**
     * Unlike the lazily creating getters in ChargeInfo and MediaDescribe, this one returns null
     * until a value is set.
     */
    public ShrVideoInfo getShrVideoInfo() {
        return shrVideoInfo;
    }

    public void setShrVideoInfo(ShrVideoInfo shrVideoInfo) {
        this.shrVideoInfo = shrVideoInfo;
    }

    /**
     * Returns the stored list itself, so adding to it changes this object; it returns null until
     * set.
     */
    public ArrayList<TimeRecordInfo> getTimeRecordInfoList() {
        return timeRecordInfoList;
    }

    public void setTimeRecordInfoList(ArrayList<TimeRecordInfo> timeRecordInfoList) {
        this.timeRecordInfoList = timeRecordInfoList;
    }

    public ArrayList<StreamInfo> getStreamInfoList() {
        return streamInfoList;
    }

    public void setStreamInfoList(ArrayList<StreamInfo> streamInfoList) {
        this.streamInfoList = streamInfoList;
    }
}
