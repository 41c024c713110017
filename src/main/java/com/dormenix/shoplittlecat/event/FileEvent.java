/*
 * Holds a file's url, name and path, and can be written to and rebuilt from a Parcel; with no
 * setters, the fields are filled only from a Parcel or by reflection.
 */
package com.dormenix.shoplittlecat.event;

import android.os.Parcel;
import android.os.Parcelable;

public class FileEvent implements Parcelable {

    private String url;
    private String name;
    private String path;

    public FileEvent() {
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three strings go in the order url, name, path and are read back in that same order;
        // a null string survives the round trip.
        dest.writeString(this.url);
        dest.writeString(this.name);
        dest.writeString(this.path);
    }

    protected FileEvent(Parcel in) {
        this.url = in.readString();
        this.name = in.readString();
        this.path = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FileEvent> CREATOR = new Creator<FileEvent>() {
        @Override
        public FileEvent createFromParcel(Parcel source) {
            return new FileEvent(source);
        }

        @Override
        public FileEvent[] newArray(int size) {
            return new FileEvent[size];
        }
    };
}
