/*
 * Forwards taps to onDeviceClick with sub-index 1 and the row index stored in the view's tag. The
 * tag must hold an Integer, or the cast throws.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

/**
 * 多模式 Item 点击（mode=1）
 */
class ItemClickModeOneListener implements android.view.View.OnClickListener {
    final DeviceAdapter holder;

    ItemClickModeOneListener(DeviceAdapter adapter) {
        holder = adapter;
    }

    @Override
    public void onClick(android.view.View v) {
        // Sub-button 1; taps are ignored while locked.
        if (AppConfig.finished) return;
        int idx = (Integer) v.getTag();
        holder.activity.onDeviceClick(idx, 1);
    }
}
