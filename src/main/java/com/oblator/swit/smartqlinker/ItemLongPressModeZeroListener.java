/*
 * Works like the other picture long-press listeners with sub-index 0. It has no AppConfig.finished
 * check, so it still acts while those ignore input.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

/**
 * 长按记录所选项并弹出图片对话框（mode=0）
 */
class ItemLongPressModeZeroListener implements android.view.View.OnLongClickListener {
    final DeviceAdapter holder;

    ItemLongPressModeZeroListener(DeviceAdapter adapter) {
        holder = adapter;
    }

    @Override
    public boolean onLongClick(android.view.View v) {
        int idx = (Integer) v.getTag();
        holder.activity.pendingDeviceIndex = idx;
        holder.activity.pendingSubIndex = 0;
        holder.activity.showPictureDialog(idx, 0);
        return true;
    }
}
