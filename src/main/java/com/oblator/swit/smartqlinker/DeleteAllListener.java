/*
 * Removes every device once the delete-all dialog is confirmed. It drops the two extra tables kept
 * for each kind-6 device, clears all control records, empties the in-memory list and resets the
 * title count to zero.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

/**
 * 删除所有设备确认按钮的点击监听器。
 *
 * <p>流程如下：
 * <ol>
 *   <li>取消对话框</li>
 *   <li>遍历设备列表，若设备kind==6，则删除以MAC和MAC+"ir"命名的两张表</li>
 *   <li>调用database.deleteAllControls()清空所有控制记录</li>
 *   <li>调用activity.removeAllDevices()清空设备列表</li>
 *   <li>重置总设备数为0，刷新界面标题显示</li>
 * </ol>
 */
class DeleteAllListener implements View.OnClickListener {
    final ListDeviceActivity activity;

    DeleteAllListener(ListDeviceActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.dialog.cancel();
        // 遍历设备列表，删除kind==6设备关联的表
        int deviceCount = this.activity.deviceList.size();
        // The tables are dropped while deviceMacs still lines up with deviceList, before the list
        // is emptied below; for a MAC AB the tables AB and ABir go.
        for (int i = 0; i < deviceCount; ++i) {
            if (this.activity.database.getKind(this.activity.deviceMacs[i]) == 6) {
                this.activity.database.dropTable(this.activity.deviceMacs[i]);
                this.activity.database.dropTable(this.activity.deviceMacs[i]
                        + "ir");
            }
        }
        // 清空所有控制记录
        this.activity.database.deleteAllControls();
        this.activity.removeAllDevices();
        // 重置设备总数，刷新界面标题
        this.activity.deviceCount = 0;
        // The count is set to zero outright instead of being recounted from the list.
        this.activity.setTitleWithCount(
                this.activity.getResources().getString(R.string.devicelist_label),
                0);
    }
}
