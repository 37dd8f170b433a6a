/*
 * Callback for alarm events reported for the device id did.
 */
package com.example.helloworld;

// 报警回调接口
public interface AlarmCallback {
    void onAlarmEvent(String did, String eventType, int id, int type, int index);
}
