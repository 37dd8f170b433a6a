/*
 * A long press stores the row index and sub-index 1 in pendingDeviceIndex and pendingSubIndex,
 * then opens the picture dialog. The pending fields therefore already hold this item when the
 * dialog appears. It is blocked while AppConfig.finished is set.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

/**
 * 长按记录所选项并弹出图片对话框（mode=1）
 */
class ItemLongPressModeOneListener implements android.view.View.OnLongClickListener {
    final DeviceAdapter holder;

    ItemLongPressModeOneListener(DeviceAdapter adapter) {
        holder = adapter;
    }

    @Override
    public boolean onLongClick(android.view.View v) {
        if (AppConfig.finished) return true;
        int idx = (Integer) v.getTag();
        holder.activity.pendingDeviceIndex = idx;
        holder.activity.pendingSubIndex = 1;
        holder.activity.showPictureDialog(idx, 1);
        return true;
    }
}
