/*
 * Shows a short toast saying that the picture was taken. Run it on the main thread while the
 * fragment is still attached, as the text comes from fragment.getResources.
 */
package com.example.helloworld;

import android.widget.Toast;

import com.oblator.swit.smartqlinker.R;
import com.velmevan.demo.MYApplication;

// 拍照成功消息显示任务 - 显示拍照成功的Toast提示
class TakePicSuccessRunnable implements Runnable {
    // 持有Fragment的引用
    final MyFragment fragment;

    // 构造函数，传入Fragment实例
    TakePicSuccessRunnable(MyFragment fragment) {
        this.fragment = fragment;
    }

    // 执行Toast显示 - 显示拍照成功的消息
    @Override
    public void run() {
        // 使用Toast显示拍照成功消息 - 短时间显示
        Toast.makeText(MYApplication.getAppContext(),
                fragment.getResources().getString(R.string.ptz_takepic_ok),
                Toast.LENGTH_SHORT).show();
    }
}
