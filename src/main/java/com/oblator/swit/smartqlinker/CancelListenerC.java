/*
 * Calls cancel rather than dismiss, so any cancel listener registered on that dialog also runs.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

/**
 * 对话框"取消"按钮的点击监听器，仅关闭对话框。
 */
class CancelListenerC implements View.OnClickListener {
    final ListDeviceActivity activity;

    CancelListenerC(ListDeviceActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.dialog.cancel();
    }
}
