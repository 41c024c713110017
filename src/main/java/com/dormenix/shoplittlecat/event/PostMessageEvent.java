/*
 * Message from a page, holding the target page name and a data string. The name has no setter and
 * comes only from a Parcel or reflection, while the data can be replaced before the event is
 * passed on.
 */
package com.dormenix.shoplittlecat.event;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A page's message; informWebView sends data only to the page whose pageName is name.
 */
public class PostMessageEvent implements Parcelable {

    private String name;
    private String data;

    public PostMessageEvent() {
    }

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }

    /**
     * Lets a receiver rewrite the payload in place; every holder of this instance sees the change.
     */
    public void setData(String data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written name first, then data; the Parcel constructor reads them back in that order.
        dest.writeString(this.name);
        dest.writeString(this.data);
    }

    protected PostMessageEvent(Parcel in) {
        this.name = in.readString();
        this.data = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PostMessageEvent> CREATOR = new Creator<PostMessageEvent>() {
        @Override
        public PostMessageEvent createFromParcel(Parcel source) {
            return new PostMessageEvent(source);
        }

        @Override
        public PostMessageEvent[] newArray(int size) {
            return new PostMessageEvent[size];
        }
    };
}
