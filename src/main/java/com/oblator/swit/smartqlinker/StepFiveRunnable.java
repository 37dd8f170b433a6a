/*
 * Posts message 5 to the controller with no payload.
 */
package com.oblator.swit.smartqlinker;

class StepFiveRunnable implements Runnable {
    final DeviceConnection controller;

    StepFiveRunnable(DeviceConnection controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.sendBytesMessage(5, null, 0);
    }
}
