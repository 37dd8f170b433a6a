/*
 * Receives playback control events, device parameter reports and record settings for a device id.
 */
package com.example.helloworld;

// 回放回调接口
public interface PlaybackCallback {
    /**
     * It has the same signature as ControlCallback.onControlStarted, so a class implementing both
     * shares one method.
     */
    void onControlStarted(String did, int id, int index);

    void onControlStopped(String did, int id, int index);

    void onDeviceDetails(String did, int type, String manufacturer, int audioType, int videoType, int videoDropRate,
            int alarmDropRate, int status, int version, int recordStatus, String account, String password, String host,
            String gateway, int firmware, int wifiStrength, int count, int timezone, String timeZone);

    void onRecordSettings(String did, String path, String mainBuffer, int id, int mode, int quality, int size,
            int length, int shift);
}
