/*
 * Connectivity snapshot that the application posts on each change: a disconnect gives (false,
 * false), and a connect gives true plus whether the network type is Wi-Fi.
 */
package com.dormenix.shoplittlecat.event;

import android.os.Parcel;
import android.os.Parcelable;

public class NetworkEvent implements Parcelable {

    private boolean isConnect;
    /**
     * True only together with isConnect in the events the application posts; the constructor
     * itself does not enforce this.
     */
    private boolean isWifiConnect;

    public NetworkEvent(boolean isConnect, boolean isWifiConnect) {
        this.isConnect = isConnect;
        this.isWifiConnect = isWifiConnect;
    }

    public boolean isConnect() {
        return isConnect;
    }

    public boolean isWifiConnect() {
        return isWifiConnect;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The booleans travel as bytes, 1 or 0.
        dest.writeByte(this.isConnect ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isWifiConnect ? (byte) 1 : (byte) 0);
    }

    protected NetworkEvent(Parcel in) {
        // Any non-zero byte reads as true; the order matches writeToParcel.
        this.isConnect = in.readByte() != 0;
        this.isWifiConnect = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NetworkEvent> CREATOR = new Creator<NetworkEvent>() {
        @Override
        public NetworkEvent createFromParcel(Parcel source) {
            return new NetworkEvent(source);
        }

        @Override
        public NetworkEvent[] newArray(int size) {
            return new NetworkEvent[size];
        }
    };
}
