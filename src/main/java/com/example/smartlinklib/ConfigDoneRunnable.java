/*
 * Runs on the handler's thread after the callback reports the search finished. It shows a toast,
 * restores the idle button label and clears linking, so the next click starts a new search.
 */
package com.example.smartlinklib;

import android.widget.Toast;

class ConfigDoneRunnable implements Runnable {
    
    final ActivityLinkCallback owner;
    
    ConfigDoneRunnable(ActivityLinkCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(owner.activity, "配置完成", Toast.LENGTH_SHORT).show();
        owner.activity.toggleButton.setText("开始链接");
        owner.activity.linking = false;
    }
}
