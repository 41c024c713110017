/*
 * Carries a title, URL and device id between Android components through a Parcel. Each getter
 * swaps in a fixed default when the stored value is null or empty, while the fields themselves
 * keep whatever was set or unparceled.
 */
package com.dormenix.shoplittlecat.videoModule;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.StringUtils;

public class DataEvent implements Parcelable {

    private String title;
    private String url;
    private String deviceId;

    /**
     * Falls back to a fixed id when deviceId is null or empty, so this getter never returns an
     * empty id.
     */
    public String getDeviceId() {
        return !StringUtils.isEmpty(deviceId) ? deviceId : "19000101c0000037";
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUrl() {
        return !StringUtils.isEmpty(url) ? url : "https://www.baidu.com/";
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return StringUtils.isEmpty(title) ? "标题" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public DataEvent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order title, url, deviceId must match the read order in the Parcel
        // constructor, or the fields would come back swapped; raw fields are written, so a null
        // stays null until a getter applies its default.
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.deviceId);
    }

    protected DataEvent(Parcel in) {
        this.title = in.readString();
        this.url = in.readString();
        this.deviceId = in.readString();
    }

    /**
     * Android rebuilds instances through CREATOR, which delegates to the Parcel constructor.
     */
    public static final Creator<DataEvent> CREATOR = new Creator<DataEvent>() {
        @Override
        public DataEvent createFromParcel(Parcel source) {
            return new DataEvent(source);
        }

        @Override
        public DataEvent[] newArray(int size) {
            return new DataEvent[size];
        }
    };
}
