package com.oblator.swit.smartqlinker;

import android.view.View;

/**
 * 点击打开设备菜单
 */
class ItemActionClickListener implements android.view.View.OnClickListener {
    final DeviceAdapter holder;

    ItemActionClickListener(DeviceAdapter adapter) {
        holder = adapter;
    }

    @Override
    public void onClick(android.view.View v) {
        // Ignored while locked; otherwise switches the tagged row's device on or off.
        if (AppConfig.finished) return;
        int idx = (Integer) v.getTag();
        holder.activity.toggleDevicePower(idx);
    }
}
