package com.example.helloworld;

/**
 * Receives live video frames and connection messages for a player screen (OblatorBridgeService).
 */
public interface IpPlayListener {
    void onVideoData(String did, byte[] data, int length, int width, int height, int time);

    void onPpppMessage(String did, int msgType, int param);
}
