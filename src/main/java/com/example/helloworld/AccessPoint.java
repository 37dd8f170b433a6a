/*
 * Holds one access point from a camera's Wi-Fi scan as plain fields filled through setters. Only
 * did, ssid, channel and security can be read back through getters. mac, the two dbm values and
 * mode have setters alone, so whatever is stored in them is not read through this class.
 */
package com.example.helloworld;

/**
 * One access point from a camera's Wi-Fi scan. security: 0 open, 1 WEP, other WPA/WPA2.
 */
public class AccessPoint {
    private String did;
    private String ssid;
    private String mac;
    private int channel;
    private int security;
    private int dbm0;
    private int dbm1;
    private int mode;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getSecurity() {
        return security;
    }

    public void setSecurity(int security) {
        this.security = security;
    }

    public void setDbm0(int dbm0) {
        this.dbm0 = dbm0;
    }

    public void setDbm1(int dbm1) {
        this.dbm1 = dbm1;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
