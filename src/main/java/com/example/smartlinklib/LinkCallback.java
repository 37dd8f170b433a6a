package com.example.smartlinklib;

/**
 * Results of one smart link run, reported by SmartLinkManager from its own threads: each found
 * device, then either a timeout (no device found) or finished (at least one found).
 */
public interface LinkCallback {

    void onDeviceFound(DeviceInfo info);

    void onTimeout();

    void onFinished();
}
