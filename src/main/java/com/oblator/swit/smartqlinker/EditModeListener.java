/*
 * Closes the dialog and switches the list into edit mode by relabelling the more button and the
 * title and setting the shared AppConfig.finished flag that the row click listeners check.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

/**
 * 进入编辑模式的点击监听器。
 *
 * <p>流程如下：
 * <ol>
 *   <li>取消当前对话框</li>
 *   <li>若设备数大于0，进入编辑模式：</li>
 *   <li>将右上角按钮文本改为"完成"</li>
 *   <li>将标题文本改为"编辑模式"</li>
 *   <li>将AppConfig.finished设为true，标识进入编辑模式</li>
 * </ol>
 */
class EditModeListener implements View.OnClickListener {
    final ListDeviceActivity activity;

    EditModeListener(ListDeviceActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.dialog.cancel();
        // With no devices the dialog just closes, and the labels and the flag stay as they were.
        if (this.activity.deviceCount > 0) {
            this.activity.moreButton.setText(R.string.finish);
            this.activity.titleText.setText(this.activity.getResources().getString(R.string.editmode));
            AppConfig.finished = true;
        }
    }
}
