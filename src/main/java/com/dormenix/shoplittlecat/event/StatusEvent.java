/*
 * Wraps a single isSetAsh flag so it can be passed as a Parcelable. The flag travels as one byte,
 * 1 for true and 0 for false.
 */
package com.dormenix.shoplittlecat.event;

import android.os.Parcel;
import android.os.Parcelable;

public class StatusEvent implements Parcelable {

    private boolean isSetAsh = false;

    public boolean isSetAsh() {
        return isSetAsh;
    }

    public void setSetAsh(boolean setAsh) {
        isSetAsh = setAsh;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isSetAsh ? (byte) 1 : (byte) 0);
    }


    public StatusEvent() {
    }

    /**
     * Reads that byte back, treating any nonzero value as true.
     */
    protected StatusEvent(Parcel in) {
        this.isSetAsh = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Looked up by name when the platform rebuilds the event from a Parcel.
     */
    public static final Creator<StatusEvent> CREATOR = new Creator<StatusEvent>() {
        @Override
        public StatusEvent createFromParcel(Parcel source) {
            return new StatusEvent(source);
        }

        @Override
        public StatusEvent[] newArray(int size) {
            return new StatusEvent[size];
        }
    };
}
