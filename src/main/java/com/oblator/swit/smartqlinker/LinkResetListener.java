/*
 * Restarts device discovery when the resend button is pressed. It cancels the SessionHelper
 * session, stops any alarm sound, puts the activity's device link into search mode, marks every
 * stored device with net kind 7, shows the wait dialog, and then sends the search either as one
 * broadcast or record by record.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

/**
 * 重新发送配网命令的按钮点击监听器。
 * <p>
 * 流程如下：
 * <ol>
 *   <li>调用SessionHelper.cancel()；</li>
 *   <li>停止当前正在播放的声音；</li>
 *   <li>将DeviceConnection切换到模式20（搜索），timeoutCounter清零，
 *       并将数据库中所有设备的netKind设为7；</li>
 *   <li>调用 {@code activity.showWaitDialog(false)}；</li>
 *   <li>Wi-Fi时广播搜索(startRequestWithKey)，否则逐个直接查询(sendOfflineRecords)。</li>
 * </ol>
 */
class LinkResetListener implements View.OnClickListener {
    final ListDeviceActivity activity;

    /** 构造函数，传入外层ListDeviceActivity实例 */
    LinkResetListener(ListDeviceActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        SessionHelper.cancel();
        // 如果当前正在播放声音，立即停止
        if (activity.mediaPlayer != null) {
            activity.mediaPlayer.stop();
            activity.playing = false;
        }
        // Without a device link, only the session cancel and the sound stop take effect.
        if (activity.deviceLink != null) {
            // Mode 20 collects the search answers until message 12 sets the link back to 22.
            activity.deviceLink.mode = 20;
            // Resetting timeoutCounter to zero starts the search's count afresh.
            activity.deviceLink.timeoutCounter = 0;
            // All devices are marked at once, before the search request goes out.
            activity.database.setNetKindAll((byte) 7);
            activity.showWaitDialog(false);
            // 网络类型为2时向255.255.255.255:8866广播，否则直接发送
            if (ListDeviceActivity.networkType == 2) {
                activity.deviceLink.startRequestWithKey("255.255.255.255",
                        8866, null,
                        1, null);
            } else {
                activity.deviceLink.sendOfflineRecords(0);
            }
        }
    }
}
