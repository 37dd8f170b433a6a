/*
 * Plain holder for one discovered device's MAC, IP and name. All three stay null until set, so
 * readers such as the toast builder may see null.
 */
package com.example.smartlinklib;

public class DeviceInfo {
    private String mac;
    private String ip;
    private String name;
    public String getMac() {
        return mac;
    }
    public void setMac(String mac) {
        this.mac = mac;
    }
    public String getIp() {
        return ip;
    }
    public void setIp(String ip) {
        this.ip = ip;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }


    

}
