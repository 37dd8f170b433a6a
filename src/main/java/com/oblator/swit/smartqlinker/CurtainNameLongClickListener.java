/*
 * Opens the rename dialog for the long-pressed list row with sub-index 0, unless edit mode is on.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

/**
 * 列表项名称长按事件监听器。
 * <p>
 * 长按后弹出重命名对话框，子设备索引始终传0。
 */
class CurtainNameLongClickListener implements View.OnLongClickListener {
    final DeviceAdapter adapter;

    /** 构造函数，传入外层DeviceAdapter实例 */
    CurtainNameLongClickListener(DeviceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        // 若处于编辑模式则不响应长按
        if (AppConfig.finished) return true;
        // The row position comes from the view's tag, which has to be an Integer; both branches
        // return true to consume the long press.
        int position = (Integer) v.getTag();
        // 弹出设备重命名对话框（子设备索引为0）
        adapter.activity.showDeviceName(position, 0);
        return true;
    }
}
