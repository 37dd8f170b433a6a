/*
 * On a long press outside edit mode, stores the row position and sub-index 1 in the activity's
 * pending fields and opens the picture dialog for that row.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

/**
 * 列表项按钮长按事件监听器。
 * <p>
 * 记录长按的位置和子索引1，然后弹出图片对话框。
 */
class IrLongClickListener implements View.OnLongClickListener {
    final DeviceAdapter adapter;

    /** 构造函数，传入外层DeviceAdapter实例 */
    IrLongClickListener(DeviceAdapter adapter) { this.adapter = adapter; }

    @Override
    public boolean onLongClick(View v) {
        // 若处于编辑模式则不响应长按
        if (AppConfig.finished) return true;
        int position = (Integer) v.getTag();
        // 记录长按目标的设备索引和子设备索引
        adapter.activity.pendingDeviceIndex = position;
        adapter.activity.pendingSubIndex = 1;
        adapter.activity.showPictureDialog(position, 1);
        return true;
    }
}
