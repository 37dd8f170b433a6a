/*
 * Turns a camera time-setting result into a toast: what 1 shows the success text and what 0 the
 * failure text.
 */
package com.example.helloworld;

import android.os.Handler;
import android.os.Message;

import com.oblator.swit.smartqlinker.R;
import com.velmevan.demo.MYApplication;
import com.velmevan.demo.StorageUtils;

class CameraTimeHandler extends Handler {
    final MyFragment fragment;

    CameraTimeHandler(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what value passes silently, with no toast or log.
        switch (msg.what) {
            case 1:
                StorageUtils.showToast(MYApplication.getAppContext().getResources().getString(R.string.camera_time_success), MYApplication.getAppContext());
                break;
            case 0:
                StorageUtils.showToast(MYApplication.getAppContext().getResources().getString(R.string.camera_time_failed), MYApplication.getAppContext());
                break;
        }
    }
}
