/*
 * Serializable scene made of an id, a name, one device setting and a list of per-sensor
 * SceneDacSetting entries. The device setting is created on first read, and the list starts empty
 * rather than null.
 */
package com.ixvevan.client.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SceneInfo implements Serializable {

    private int sceneId;
    private String sceneName;
    private DeviceSetting deviceSetting;
    /**
     * Capacity 0 avoids reserving slots until the first add. setSceneDacSettingList can still
     * replace the list with null, and the getter does not recreate it.
     */
    private ArrayList<SceneDacSetting> sceneDacSettingList = new ArrayList<>(0);

    public int getSceneId() {
        return sceneId;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public DeviceSetting getDeviceSetting() {
        if (deviceSetting == null) {
            deviceSetting = new DeviceSetting();
        }
        return deviceSetting;
    }

    public void setDeviceSetting(DeviceSetting deviceSetting) {
        this.deviceSetting = deviceSetting;
    }

    /**
     * Returns the live list, so callers add or remove sensor entries directly on this scene.
     */
    public ArrayList<SceneDacSetting> getSceneDacSettingList() {
        return sceneDacSettingList;
    }

    public void setSceneDacSettingList(ArrayList<SceneDacSetting> sceneDacSettingList) {
        this.sceneDacSettingList = sceneDacSettingList;
    }
}
