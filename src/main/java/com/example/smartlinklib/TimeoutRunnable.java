/*
 * Runs on the handler's thread after the search times out. It shows a toast, restores the idle
 * button label and clears linking so the next click starts again.
 */
package com.example.smartlinklib;

import android.widget.Toast;

class TimeoutRunnable implements Runnable {
    
    final ActivityLinkCallback owner;
    
    TimeoutRunnable(ActivityLinkCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(owner.activity, "配置超时", Toast.LENGTH_SHORT).show();
        owner.activity.toggleButton.setText("开始链接");
        owner.activity.linking = false;
    }
}
