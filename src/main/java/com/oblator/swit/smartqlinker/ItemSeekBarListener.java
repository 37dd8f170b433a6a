/*
 * Tracks a row's seek bar. User drags update lastStatus, and releasing the bar sends that value to
 * the tagged row's device with its net kind, unless AppConfig.finished is set.
 */
package com.oblator.swit.smartqlinker;

import android.widget.SeekBar;

/**
 * 进度条变动监听
 */
class ItemSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final DeviceAdapter holder;

    ItemSeekBarListener(DeviceAdapter adapter) {
        holder = adapter;
    }

    @Override
    public void onProgressChanged(SeekBar barView, int progress, boolean fromUser) {
        if (fromUser) {
            // The byte cast keeps the low 8 bits, so progress 200 becomes -56. Programmatic
            // changes are skipped.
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
