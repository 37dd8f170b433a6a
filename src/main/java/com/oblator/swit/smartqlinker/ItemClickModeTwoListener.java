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
        // Passes 2 to vibrate instead of 0; taps are ignored while locked.
        if (AppState.locked) return;
        int idx = (Integer) v.getTag();
        holder.activity.vibrate(idx, 2);
    }
}
