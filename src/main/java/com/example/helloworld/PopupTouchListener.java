/*
 * Closes the fragment's alarmPopup when a touch lands outside the window, and returns false so the
 * touch is never consumed here.
 */
package com.example.helloworld;

import android.view.MotionEvent;
import android.view.View;

// 弹出窗口触摸监听器 - 处理窗口外部的触摸事件
class PopupTouchListener implements View.OnTouchListener {
    // 持有Fragment的引用
    final MyFragment fragment;

    // 构造函数，传入Fragment实例
    PopupTouchListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    // 实现OnTouchListener接口的onTouch方法 - 处理触摸事件
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 捕获ACTION_OUTSIDE事件，关闭弹出窗口
        if (event.getAction() == 4) { // MotionEvent.ACTION_OUTSIDE
            // ACTION_OUTSIDE (4) arrives only for windows that ask for outside touches.
            this.fragment.alarmPopup.dismiss(); // 关闭弹出窗口
        }

        // 返回false表示不消费事件
        return false;
    }
}
