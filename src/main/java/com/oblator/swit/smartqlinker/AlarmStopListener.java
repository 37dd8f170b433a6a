/*
 * Handles the confirm button of an alarm dialog. It cancels the SessionHelper session, stops any
 * alarm sound, finds the list index of the device whose MAC is held in pendingMac and opens that
 * device's alarm dialog.
 */
package com.oblator.swit.smartqlinker;

import android.content.DialogInterface;

/**
 * 告警对话框确认按钮的点击监听器。
 *
 * <p>流程如下：
 * <ol>
 *   <li>调用SessionHelper.cancel()</li>
 *   <li>若MediaPlayer存在，则停止播放并重置播放状态标志</li>
 *   <li>遍历设备列表，通过pendingMac在deviceMacs中查找目标设备的索引</li>
 *   <li>调用showAlarmDialog()显示该设备的对话框</li>
 * </ol>
 */
class AlarmStopListener implements DialogInterface.OnClickListener {
    final ListDeviceActivity activity;

    AlarmStopListener(ListDeviceActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        int i;
        SessionHelper.cancel();
        if (this.activity.mediaPlayer != null) {
            this.activity.mediaPlayer.stop();
            this.activity.playing = false;
        }

        // The search has no break, so if pendingMac matches several entries the last one wins; if
        // none matches, selectedIndex keeps its earlier value and that device's dialog opens.
        i = 0;
        while (i < this.activity.deviceList.size()) {
            if (this.activity.pendingMac.equals(this.activity.deviceMacs[i])) {
                this.activity.selectedIndex = i;
            }
            ++i;
        }

        this.activity.showAlarmDialog(this.activity.selectedIndex);
    }
}
