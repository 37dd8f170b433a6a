/*
 * Runs on a worker thread to initialise the native P2P camera library, run its network detection
 * and then post an empty message to the activity's uiHandler.
 */
package com.oblator.swit.smartqlinker;

import android.os.Message;

import java.util.Date;

import object.p2pipcam.nativecaller.NativeCaller;

/**
 * 网络状态检测线程。
 *
 * <p>检测完成后向界面Handler发送一条消息。
 */
class NetDetectRunnable implements Runnable {
    final ListDeviceActivity activity;

    NetDetectRunnable(ListDeviceActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            /* initialize Native P2PCam */
            NativeCaller.PPPPInitial("ATTDASPCSUSQAREOSTPAPESVAYLKSWPNLOPDHYHUEIASLTEETAPKAOPFLMLXLRPGSQSULNLQPAPELOLKLULP-$$");
            long time_before_detect = new Date().getTime();
            NativeCaller.PPPPNetworkDetect();
            long time_after_detect = new Date().getTime();
            // A detection that returns within one second is followed by a 3 s sleep, so 400 ms of
            // detection signals after about 3.4 s; a slower one signals at once.
            if (time_after_detect - time_before_detect <= 1000) {
                Thread.sleep(3000);
            }
            // Any exception, an interrupted sleep included, ends the run without posting the
            // message.
            Message msg = new Message();
            activity.uiHandler.sendMessage(msg);
        } catch (Exception e) {

        }
    }
}
