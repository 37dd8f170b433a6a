/*
 * Deletes the device or group at clickedIndex after the delete dialog is confirmed. The kind
 * stored for that MAC picks the path: kind 10 is treated as a group, whose stored member count is
 * subtracted from the title count, and every other kind as one device, which lowers the count by
 * one. Both paths remove the matching MAC.jpg picture from the AMYPIC folder on external storage
 * and then call removeDevice. All database and file work reads deviceMacs[clickedIndex], so it
 * happens before the row leaves the list.
 */
package com.oblator.swit.smartqlinker;

import android.os.Environment;
import android.view.View;

import java.io.File;

/**
 * 删除确认按钮的点击监听器，执行设备/群组删除操作。
 *
 * <p>流程如下：
 * <ol>
 *   <li>取消对话框</li>
 *   <li>查询当前设备的kind值：</li>
 *   <ul>
 *     <li>kind != 10（普通设备）：
 *         <ul>
 *           <li>若kind == 6，删除以MAC和MAC+"ir"命名的两张表</li>
 *           <li>删除该设备的控制记录</li>
 *           <li>删除SD卡上对应的JPG文件</li>
 *           <li>调用activity.removeDevice()从列表中移除该设备</li>
 *           <li>总设备数-1，刷新标题显示</li>
 *         </ul>
 *     </li>
 *     <li>kind == 10（群组）：
 *         <ul>
 *           <li>查询该群组的成员数</li>
 *           <li>删除群组记录</li>
 *           <li>删除SD卡上对应的JPG文件</li>
 *           <li>调用activity.removeDevice()从列表中移除该群组</li>
 *           <li>总设备数减去成员数，刷新标题显示</li>
 *         </ul>
 *     </li>
 *   </ul>
 * </ol>
 */
class DeleteDeviceListener implements View.OnClickListener {
    final ListDeviceActivity activity;

    DeleteDeviceListener(ListDeviceActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.dialog.cancel();
        // 获取当前选中设备的kind，用于判断设备类型（10=群组）
        byte kind = this.activity.database.getKind(this.activity.deviceMacs[this.activity.clickedIndex]);
        this.activity.logDebug(
                "kind: " + kind);
        // Every kind other than 10 takes the single-device path, kind 6 included, which
        // additionally loses its two tables.
        if (kind != 10) {
            // kind==6：删除以MAC和MAC+"ir"命名的表
            if (this.activity.database.getKind(this.activity.deviceMacs[this.activity.clickedIndex]) == 6) {
                this.activity.database.dropTable(this.activity.deviceMacs[this.activity.clickedIndex]);
                this.activity.database.dropTable(
                        this.activity.deviceMacs[this.activity.clickedIndex]
                                + "ir");
            }
            // 删除该设备的控制记录
            this.activity.database.deleteControl(
                    this.activity.deviceMacs[this.activity.clickedIndex]);
            // 删除SD卡上对应的图片文件
            String stateStr = Environment.getExternalStorageState();
            // The picture is named after the key, so a row keyed AB maps to AMYPIC/AB.jpg on
            // external storage.
            File file = new File(Environment
                    .getExternalStorageDirectory()
                    + "/AMYPIC",
                    this.activity.deviceMacs[this.activity.clickedIndex]
                            + ".jpg");
            // The file is touched only when storage is mounted and the file exists; otherwise
            // deletion of the device still goes ahead without it.
            if ((stateStr.equals(Environment.MEDIA_MOUNTED))
                    && (file.exists())) {
                file.delete();
            }
            // Called only after every lookup through deviceMacs[clickedIndex] in this path has
            // been done.
            this.activity.removeDevice(this.activity.clickedIndex);
            // 总设备数减1，刷新标题显示
            this.activity.deviceCount -= 1;
            this.activity.setTitleWithCount(
                    this.activity.getResources().getString(
                            R.string.devicelist_label),
                    this.activity.deviceCount);
            // Returning here keeps the group path below from running for a single device.
            return;
        }
        // kind==10：群组删除——先记录成员数，再删除群组及关联图片
        byte memberCount = this.activity.database
                .countGroupMembers(this.activity.deviceMacs[this.activity.clickedIndex]);
        this.activity.database
                .deleteGroup(this.activity.deviceMacs[this.activity.clickedIndex]);
        // 删除SD卡上对应的群组图片文件
        String groupPicStateStr = Environment
                .getExternalStorageState();
        // Same mounted-and-exists check and AMYPIC naming as the device path, here for the group's
        // key.
        File groupPicFile = new File(Environment
                .getExternalStorageDirectory()
                + "/AMYPIC",
                this.activity.deviceMacs[this.activity.clickedIndex]
                        + ".jpg");
        if ((groupPicStateStr.equals(Environment.MEDIA_MOUNTED))
                && (groupPicFile.exists())) {
            groupPicFile.delete();
        }
        this.activity.removeDevice(this.activity.clickedIndex);
        // 总设备数减去该群组的成员数量，刷新标题显示
        this.activity.deviceCount = this.activity.deviceCount
                - memberCount;
        // With deviceCount 10 and a group of 3 members, deviceCount becomes 7 and the title shows
        // 7.
        this.activity.setTitleWithCount(
                this.activity.getResources().getString(
                        R.string.devicelist_label),
                this.activity.deviceCount);
    }

}
