/*
 * Posts message 50 with argument 0 to the controller each time it runs.
 */
package com.oblator.swit.smartqlinker;

class ProgressFiftyRunnable implements Runnable {
    final DeviceConnection controller;

    ProgressFiftyRunnable(DeviceConnection controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.sendIntMessage(50, 0);
    }
}
