/*
 * Behaves the same as ItemSeekBarListener: user drags store progress in lastStatus, and release
 * sends it to the tagged row's device.
 */
package com.oblator.swit.smartqlinker;

import android.widget.SeekBar;

/**
 * 进度条变动监听（重复版本）
 */
class ItemSeekBarListenerAlt implements SeekBar.OnSeekBarChangeListener {
    final DeviceAdapter holder;

    ItemSeekBarListenerAlt(DeviceAdapter adapter) {
        holder = adapter;
    }

    @Override
    public void onProgressChanged(SeekBar barView, int progress, boolean fromUser) {
        if (fromUser) {
            // lastStatus is one activity field shared by every row and both seek-bar listeners.
            // The byte cast turns 200 into -56.
            holder.activity.lastStatus = (byte) progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar barView) {
        holder.activity.logDebug(holder.activity.debug, " seekar start ");
    }

    @Override
    public void onStopTrackingTouch(SeekBar barView) {
        if (AppConfig.finished) return;
        int idx = (Integer) barView.getTag();
        holder.activity.sendCommand(idx, holder.activity.lastStatus,
                holder.activity.db.getNetKindByMac(holder.activity.macs[idx]));
    }
}
