package com.example.helloworld;

/**
 * Receives a camera's alarm settings (12 values, schedule switch, then 21 schedule values) and the result of
 * saving them (OblatorBridgeService).
 */
public interface AlarmListener {
    void onAlarmParams(String did, int motionArmed, int motionSensitivity, int inputArmed, int ioinLevel,
            int ioLinkage, int iooutLevel, int mail, int snapshot, int record, int uploadInterval, int recordTimes,
            int preset, int scheduleEnable, int s0, int s1, int s2, int s3, int s4, int s5, int s6, int s7, int s8,
            int s9, int s10, int s11, int s12, int s13, int s14, int s15, int s16, int s17, int s18, int s19,
            int s20);

    void onSetResult(String did, int paramType, int result);
}
