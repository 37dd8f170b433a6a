package com.oblator.swit.smartqlinker;

import android.util.Log;
import android.view.View;

/**
 * "删除图片"按钮点击事件监听器。
 * <p>
 * 点击后取消当前对话框，通过 database.setImage() 将对应设备或子设备的图片设为0，
 * 然后调用 {@link ListDeviceActivity#refreshDeviceList()} 刷新列表。
 */
class ItemExtraOptionClickListener implements View.OnClickListener {
    final ListDeviceActivity activity;
    /** 目标设备在 deviceList 中的索引 */
    final int index;
    /** 子设备索引 */
    final int subIndex;

    ItemExtraOptionClickListener(ListDeviceActivity activity, int index, int subIndex) {
        this.activity = activity;
        this.index = index;
        this.subIndex = subIndex;
    }

    public void onClick(View v) {
        this.activity.dialog.cancel();
        // Sets the image to 0 for this MAC and sub-device, using the stored index rather than
        // clickedIndex.
        this.activity.database.setImage(this.activity.deviceMacs[this.index], 0, this.subIndex);
        this.activity.refreshDeviceList();
        Log.d("IRSWITCH", "delete picture");
    }
}
