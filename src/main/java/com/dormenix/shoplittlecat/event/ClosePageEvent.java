/*
 * Event carrying an int step that can also travel in a Parcel between components.
 */
package com.dormenix.shoplittlecat.event;

import android.os.Parcel;
import android.os.Parcelable;

public class ClosePageEvent implements Parcelable {

    /**
     * Set only when rebuilt from a Parcel or by reflection; an instance from the no-arg
     * constructor has step 0.
     */
    private int step;

    public ClosePageEvent() {
    }

    public int getStep() {
        return step;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reading order in the Parcel constructor below.
        dest.writeInt(this.step);
    }

    protected ClosePageEvent(Parcel in) {
        this.step = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClosePageEvent> CREATOR = new Creator<ClosePageEvent>() {
        @Override
        public ClosePageEvent createFromParcel(Parcel source) {
            return new ClosePageEvent(source);
        }

        @Override
        public ClosePageEvent[] newArray(int size) {
            return new ClosePageEvent[size];
        }
    };
}
