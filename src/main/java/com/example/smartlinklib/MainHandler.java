/*
 * Sets the toggle button label from messages that ToggleClickListener sends. A what of 1 sets the
 * label used while linking, 2 sets the idle label, and any other code changes nothing.
 */
package com.example.smartlinklib;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {
    
    final MainActivity activity;
    
    MainHandler(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.toggleButton.setText("停止链接");
                break;
            case 2:
                activity.toggleButton.setText("开始链接");
            default:
                break;

        }
    }
}
