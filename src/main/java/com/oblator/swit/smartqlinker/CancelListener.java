/*
 * Answers a dialog's cancel button only by asking the owning ListDeviceActivity to hide the soft
 * keyboard; nothing is saved.
 */
package com.oblator.swit.smartqlinker;

import android.content.DialogInterface;

/**
 * 对话框取消按钮的点击监听器，隐藏软键盘。
 */
class CancelListener implements DialogInterface.OnClickListener {
    final ListDeviceActivity activity;

    CancelListener(ListDeviceActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.hideKeyboard();
    }
}
