/*
 * Serializable link between one sensor, identified by dacType and dacId, and its DacSetting. The
 * getter creates and keeps an empty DacSetting on first read, so it never returns null.
 */
package com.ixvevan.client.bean;

import java.io.Serializable;

public class SceneDacSetting implements Serializable {

    private int dacType;
    private long dacId;
    private DacSetting dacSetting;

    public int getDacType() {
        return dacType;
    }

    public void setDacType(int dacType) {
        this.dacType = dacType;
    }

    public long getDacId() {
        return dacId;
    }

    public void setDacId(long dacId) {
        this.dacId = dacId;
    }

    public DacSetting getDacSetting() {
        if (dacSetting == null) {
            dacSetting = new DacSetting();
        }
        return dacSetting;
    }

    public void setDacSetting(DacSetting dacSetting) {
        this.dacSetting = dacSetting;
    }

}
