package com.example.helloworld;

/**
 * Receives each camera found by a LAN search (NativeCaller.StartSearch), through OblatorBridgeService.
 */
public interface AddCameraListener {
    void onSearchResult(int cameraType, String deviceName, String port, String did, String deviceIp, int deviceParam);
}
