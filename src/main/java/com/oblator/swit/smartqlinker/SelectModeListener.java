/*
 * Drives the more/finish button: outside edit mode it opens the all-devices dialog, and in edit
 * mode it leaves edit mode and rewrites the control table to follow the current list order. The
 * rewrite reads every row's record into memory, deletes all control records and restores them one
 * by one, so all reads must finish before the delete.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

/**
 * "更多/完成"按钮的点击监听器。
 * <p>
 * 非编辑模式下弹出操作对话框；编辑模式下点击则退出编辑模式，
 * 并重新加载设备列表数据和控制数据。
 */
class SelectModeListener implements View.OnClickListener {
    final ListDeviceActivity activity;

    SelectModeListener(ListDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!AppConfig.finished) {
            // 当前非编辑模式：弹出操作对话框
            activity.showAllDialog();
            return;
        }
        // 当前处于编辑模式：点击"完成"退出编辑模式
        activity.moreButton.setText(R.string.more);
        // 恢复标题为设备列表标签
        activity.setTitleWithCount(
                activity.getResources().getString(R.string.devicelist_label),
                activity.deviceCount);
        AppConfig.finished = false;
        // groupCount is taken from the list size and sizes the arrays below, so deviceMacs needs
        // at least that many entries.
        activity.groupCount = activity.deviceList.size();
        activity.loadGroupDevices();
        // 逐一读取每项的控制数据
        byte[][] controlDataArray = new byte[activity.groupCount][22];
        String[][] controlNameArray = new String[activity.groupCount][17];
        for (int i = 0; i < activity.groupCount; i++) {
            activity.loadDeviceRecord(activity.deviceMacs[i],
                    controlDataArray[i], controlNameArray[i]);
        }
        // 删除旧记录并按当前顺序重新插入控制数据
        activity.database.deleteAllControls();
        // Records go back in list order, so with three rows the record of row 0 is restored first.
        for (int i = 0; i < activity.groupCount; i++) {
            activity.database.restoreControlRecord(controlDataArray[i],
                    controlNameArray[i]);
        }
    }
}
