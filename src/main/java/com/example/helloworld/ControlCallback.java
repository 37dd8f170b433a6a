/*
 * Receives control start and stop events per device id, plus the device's model, firmware,
 * hardware, serial and build details.
 */
package com.example.helloworld;

// 设备控制回调接口
public interface ControlCallback {
    void onControlStarted(String did, int id, int index);

    void onControlStopped(String did, int id, int index);

    void onDeviceInfo(String did, String model, String firmware, String hardware, String serial, String buildDate,
            String type);
}
