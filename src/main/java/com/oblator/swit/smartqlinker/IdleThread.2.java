package com.oblator.swit.smartqlinker;

class IdleThread extends Thread {
    final ListDeviceActivity activity;

    IdleThread(ListDeviceActivity activity) {
        this.activity = activity;
    }

    /**
     * run() is empty, so starting this thread does nothing.
     */
    public void run() {
    }
}
