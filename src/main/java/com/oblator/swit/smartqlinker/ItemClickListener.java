/*
 * A tap forwards the row index from the view's Integer tag to onDeviceClick with sub-index 0. Taps
 * are dropped while AppConfig.finished is set.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

/**
 * 单项点击（mode=0）
 */
class ItemClickListener implements android.view.View.OnClickListener {
    final DeviceAdapter holder;

    ItemClickListener(DeviceAdapter adapter) {
        holder = adapter;
    }

    @Override
    public void onClick(android.view.View v) {
        if (AppConfig.finished) return;
        int idx = (Integer) v.getTag();
        holder.activity.onDeviceClick(idx, 0);
    }
}
