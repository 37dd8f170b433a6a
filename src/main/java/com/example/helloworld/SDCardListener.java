package com.example.helloworld;

/**
 * Receives a camera's SD recording settings and card state and the result of saving them
 * (OblatorBridgeService). The 28 values: cover, record on, record length (minutes), option, schedule on,
 * 21 hour masks (three a day, four bits an hour), total MB, free MB.
 */
public interface SDCardListener {
    void onRecordScheduleParams(String did, int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8,
            int p9, int p10, int p11, int p12, int p13, int p14, int p15, int p16, int p17, int p18, int p19,
            int p20, int p21, int p22, int p23, int p24, int p25, int p26, int p27);

    void onSetResult(String did, int paramType, int result);
}
