/*
 * Plain record of one network link: type code, connection flag, IP and MAC strings, Wi-Fi SSID and
 * signal strength. No field is derived from another.
 */
package com.ixvevan.client.bean;

public class NetWorkInfo {

    /**
     * The default value 0 matches none of the three codes, so an unset instance reports no known
     * network type.
     */
    private int netType; //WiFi(1),G3(2),LAN(3)
    private int connectFlag;
    /**
     * The address and SSID strings start null and are stored without format checks.
     */
    private String ipAddress;
    private String macAddress;
    private String wifiSSID;
    /**
     * signalStrength has no unit or range stated in this code and is stored as given.
     */
    private int signalStrength;


    public int getNetType() {
        return netType;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public int getSignalStrength() {
        return signalStrength;
    }

    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }

    public int getConnectFlag() {
        return connectFlag;
    }

    public void setConnectFlag(int connectFlag) {
        this.connectFlag = connectFlag;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getWifiSSID() {
        return wifiSSID;
    }

    public void setWifiSSID(String wifiSSID) {
        this.wifiSSID = wifiSSID;
    }
}
