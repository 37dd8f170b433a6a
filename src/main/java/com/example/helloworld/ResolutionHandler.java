/*
 * On any message it shows glView, labels the current resolutionMode through setResolutionText and
 * hides statusText; msg.what is not read.
 */
package com.example.helloworld;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

// 分辨率处理器 - 处理分辨率变化消息
class ResolutionHandler extends Handler {
    // 持有Fragment的引用
    final MyFragment fragment;

    // 构造函数，传入Fragment实例
    ResolutionHandler(MyFragment fragment) {
        this.fragment = fragment;
    }

    // 处理分辨率变化消息
    @Override
    public void handleMessage(Message msg) {
        // 显示loadingView
        this.fragment.glView.setVisibility(View.VISIBLE); // 更新加载视图可见性
        // 根据当前分辨率值设置分辨率显示文本
        String resolutionText = "720P"; // 默认值
        // Maps 0 to VGA, 1 to QVGA and 3 to 720P; any other mode, such as 2, keeps the 720P
        // default.
        switch (this.fragment.resolutionMode) {
            case 0: // VGA
                resolutionText = "VGA"; // 设置文本为VGA
                break;
            case 1: // QVGA
                resolutionText = "QVGA"; // 设置文本为QVGA
                break;
            case 3: // 720P
                resolutionText = "720P"; // 设置文本为720P
                break;
        }
        // 记录分辨率切换日志
        Log.d("resolutionHandler", "" + resolutionText); // 记录当前分辨率文本
        // 显示分辨率信息
        this.fragment.setResolutionText(resolutionText); // 显示分辨率提示
        // 隐藏连接状态文本
        this.fragment.statusText.setVisibility(View.INVISIBLE); // 设置连接文本为不可见
    }
}
