/*
 * Forwards taps to onDeviceClick with sub-index 2 and the row index stored in the view's tag. The
 * tag must hold an Integer, or the cast throws.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

/**
 * 多模式 Item 点击（mode=2）
 */
class ItemClickModeTwoListener implements android.view.View.OnClickListener {
    final DeviceAdapter holder;

    ItemClickModeTwoListener(DeviceAdapter adapter) {
        holder = adapter;
    }

    @Override
    public void onClick(android.view.View v) {
        // Sub-button 2; taps are ignored while locked.
        if (AppConfig.finished) return;
        int idx = (Integer) v.getTag();
        holder.activity.onDeviceClick(idx, 2);
    }
}
