/*
 * Immutable name/data pair, built by its constructor or rebuilt from a Parcel.
 */
package com.dormenix.shoplittlecat.event;

import android.os.Parcel;
import android.os.Parcelable;

public class InformWebViewEvent implements Parcelable {

    private String name;
    private String data;

    /**
     * Either value may be null; nothing is checked here.
     */
    public InformWebViewEvent(String name, String data) {
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written name first, then data, mirrored by the Parcel constructor; swapping either side
        // swaps the fields on the receiving end.
        dest.writeString(this.name);
        dest.writeString(this.data);
    }

    protected InformWebViewEvent(Parcel in) {
        this.name = in.readString();
        this.data = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds the event through this field, which must be public, static and named
     * CREATOR.
     */
    public static final Creator<InformWebViewEvent> CREATOR = new Creator<InformWebViewEvent>() {
        @Override
        public InformWebViewEvent createFromParcel(Parcel source) {
            return new InformWebViewEvent(source);
        }

        @Override
        public InformWebViewEvent[] newArray(int size) {
            return new InformWebViewEvent[size];
        }
    };
}
