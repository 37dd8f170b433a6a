/*
 * A long press opens the device menu for the row index in the view's Integer tag. It returns true,
 * consuming the press, even while AppConfig.finished blocks it.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

/**
 * 长按进入面板模式
 */
class ItemActionLongClickListener implements android.view.View.OnLongClickListener {
    final DeviceAdapter holder;

    ItemActionLongClickListener(DeviceAdapter adapter) {
        holder = adapter;
    }

    @Override
    public boolean onLongClick(android.view.View v) {
        if (AppConfig.finished) return true;
        int idx = (Integer) v.getTag();
        holder.activity.showDeviceMenu(idx);
        return true;
    }
}
