package com.oblator.swit.smartqlinker;

/**
 * Thread bound to a SenceActivity. Its run() method does nothing.
 */
class SenceIdleThread extends Thread {

    final SenceActivity activity;

    SenceIdleThread(SenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
