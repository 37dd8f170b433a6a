/*
 * A long press shows the tagged row's device name via showDeviceName with sub-index 0. The event
 * is always consumed, even when AppConfig.finished blocks it.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

/**
 * 长按项显示设备名称
 */
class ItemLongClickListener implements android.view.View.OnLongClickListener {
    final DeviceAdapter holder;

    ItemLongClickListener(DeviceAdapter adapter) {
        holder = adapter;
    }

    @Override
    public boolean onLongClick(android.view.View v) {
        if (AppConfig.finished) return true;
        int idx = (Integer) v.getTag();
        holder.activity.showDeviceName(idx, 0);
        return true;
    }
}
