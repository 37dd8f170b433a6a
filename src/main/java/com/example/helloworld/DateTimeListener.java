package com.example.helloworld;

/**
 * Receives a camera's clock settings (camera time in seconds, time zone offset in seconds, NTP switch, NTP
 * server) and the result of setting them (OblatorBridgeService).
 */
public interface DateTimeListener {
    void onDateTimeParams(String did, int now, int timeZone, int ntpEnable, String ntpServer);

    void onSetResult(String did, int paramType, int result);
}
