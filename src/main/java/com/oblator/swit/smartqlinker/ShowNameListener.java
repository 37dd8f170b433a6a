package com.oblator.swit.smartqlinker;

import android.view.View;

/**
 * "设置名称"按钮点击事件监听器。
 * <p>
 * 点击后取消当前对话框，然后调用 {@link ListDeviceActivity#showRenameDialog(int, int)}
 * 弹出指定设备或子设备的名称修改对话框。
 */
class ShowNameListener implements View.OnClickListener {
    final ListDeviceActivity activity;
    /** 目标设备在 deviceList 中的索引 */
    final int index;
    /** 子设备索引 */
    final int subIndex;

    /**
     * index and subIndex are fixed when the listener is built and are not read from clickedIndex
     * at click time.
     */
    ShowNameListener(ListDeviceActivity activity, int index, int subIndex) {
        this.activity = activity;
        this.index = index;
        this.subIndex = subIndex;
    }

    public void onClick(View v) {
        this.activity.dialog.cancel();
        this.activity.showRenameDialog(this.index, this.subIndex);
    }
}
