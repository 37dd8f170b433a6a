/*
 * When the popup this listener is set on closes, it dismisses the fragment's alarmPopup, which
 * must already exist by then.
 */
package com.example.helloworld;

import android.widget.PopupWindow;

// 弹出窗口关闭监听器 - 处理弹出菜单的关闭事件
class PopupDismissListener implements PopupWindow.OnDismissListener {
    // 持有Fragment的引用
    final MyFragment fragment;

    // 构造函数，传入Fragment实例
    PopupDismissListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    // 实现OnDismissListener接口的onDismiss方法 - 弹出窗口关闭时的回调
    @Override
    public void onDismiss() {
        // 关闭弹出窗口
        this.fragment.alarmPopup.dismiss();
    }
}
