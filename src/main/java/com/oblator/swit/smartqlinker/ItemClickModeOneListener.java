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
        // Passes 1 to vibrate instead of 0; taps are ignored while locked.
        if (AppState.locked) return;
        int idx = (Integer) v.getTag();
        holder.activity.vibrate(idx, 1);
    }
}
