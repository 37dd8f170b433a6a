package com.oblator.swit.smartqlinker;

import android.app.ProgressDialog;

class ProgressWaitThread extends Thread {
    final ListDeviceActivity activity;
    /** The wait dialog shown by showWaitDialog just before this thread starts. */
    final ProgressDialog dialog;

    ProgressWaitThread(ListDeviceActivity activity) {
        this.activity = activity;
        this.dialog = activity.progressDialog;
    }

    /**
     * A reply or a link timeout normally closes the wait dialog. If the same dialog is still up
     * after 10 s, message 1 makes the ui handler call dismissProgress, which also frees the
     * sending flag so the next command can go out.
     */
    public void run() {
        try {
            Thread.sleep(10000L);
        } catch (InterruptedException e) {
            return;
        }
        if (activity.progressDialog == dialog && dialog != null && dialog.isShowing()) {
            activity.uiHandler.sendEmptyMessage(1);
        }
    }
}
