/*
 * Posts message 60 with argument 0 to the controller each time it runs.
 */
package com.oblator.swit.smartqlinker;

class ProgressSixtyRunnable implements Runnable {
    final DeviceConnection controller;

    ProgressSixtyRunnable(DeviceConnection controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.sendIntMessage(60, 0);
    }
}
