/*
 * On each timer firing, starts a controller query with argument 80 on the timer's own thread.
 */
package com.oblator.swit.smartqlinker;

import java.util.TimerTask;

class ScanTimeoutTask extends TimerTask {
    final DeviceConnection controller;
    ScanTimeoutTask(DeviceConnection controller){
        this.controller = controller;
    }

    public void run() {
        this.controller.startQuery(80);
    }
}
