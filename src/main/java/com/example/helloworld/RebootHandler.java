package com.example.helloworld;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import object.p2pipcam.nativecaller.NativeCaller;

// 重启处理器 - 处理设置结果消息，成功时重启设备
class RebootHandler extends Handler {
    // 持有Fragment的引用
    final MyFragment fragment;

    // 构造函数，传入Fragment实例
    RebootHandler(MyFragment fragment) {
        this.fragment = fragment;
    }

    // 处理设置结果消息
    @Override
    public void handleMessage(Message msg) {
        // 根据操作结果判断是否执行重启命令
        if (msg.what == 1) {
            // Only result 1 reboots the device for fragment.deviceId. The listener still receives every
            // result together with the current mode.
            Log.d("HELLO", "\ufffd\u07b8\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffdwifi\ufffd\u0279\ufffd");
            // 执行设备重启命令
            NativeCaller.PPPPRebootDevice(this.fragment.deviceId);
        } else {
            Log.d("HELLO", "\ufffd\u07b8\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffdwifi\u02a7\ufffd\ufffd");
        }

        // 通知监听器操作结果，传递当前模式
        if (this.fragment.accessPointListener != null)
            this.fragment.accessPointListener.onStateChanged(msg.what, this.fragment.pendingOp);
    }
}
