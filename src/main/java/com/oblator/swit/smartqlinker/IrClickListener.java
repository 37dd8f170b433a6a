/*
 * Forwards a tap on a row's button to the activity's onDeviceClick with the row position from the
 * view's tag and sub-index 1, ignoring taps while edit mode is on.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

/**
 * 列表项按钮点击事件监听器。
 * <p>
 * 非编辑模式下，把被点击项的位置（子索引1）交给Group1FolderActivity处理。
 */
class IrClickListener implements View.OnClickListener {
    final DeviceAdapter adapter;

    /** 构造函数，传入外层DeviceAdapter实例 */
    IrClickListener(DeviceAdapter adapter) { this.adapter = adapter; }

    @Override
    public void onClick(View v) {
        // 若处于编辑模式则不响应点击
        if (AppConfig.finished) return;
        int position = (Integer) v.getTag();
        adapter.activity.onDeviceClick(position, 1);
    }
}
