/*
 * Closes the current dialog and opens ChangeDeviceIconActivity, passing a boolean extra true under
 * the key "true".
 */
package com.oblator.swit.smartqlinker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 修改设备图标按钮的点击监听器，启动图标修改页面。
 *
 * <p>流程如下：
 * <ol>
 *   <li>取消当前对话框</li>
 *   <li>创建Intent，目标类为ChangeDeviceIconActivity</li>
 *   <li>以键"true"传递布尔值true</li>
 *   <li>通过父Activity以startActivityForResult方式启动，requestCode为13</li>
 * </ol>
 */
class ChangeIconListener implements View.OnClickListener {
    final ListDeviceActivity activity;

    ChangeIconListener(ListDeviceActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.dialog.cancel();
        Intent intent = new Intent();
        intent.setClass(this.activity, ChangeDeviceIconActivity.class);
        Bundle data = new Bundle();
        data.putBoolean("true", true);
        intent.putExtras(data);
        // Started through the parent activity, so the result with request code 13 comes back to
        // the parent's onActivityResult, not to ListDeviceActivity.
        this.activity.getParent().startActivityForResult(intent, 13);
    }
}
