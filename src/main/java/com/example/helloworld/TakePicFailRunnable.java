/*
 * Shows a short toast saying that taking the picture failed. Run it on the main thread while the
 * fragment is attached, since it reads the text through fragment.getResources.
 */
package com.example.helloworld;

import android.widget.Toast;

import com.oblator.swit.smartqlinker.R;
import com.velmevan.demo.MYApplication;

// 拍照失败消息显示任务 - 显示拍照失败的Toast提示
class TakePicFailRunnable implements Runnable {
    // 持有Fragment的引用
    final MyFragment fragment;

    // 构造函数，传入Fragment实例
    TakePicFailRunnable(MyFragment fragment) {
        this.fragment = fragment;
    }

    // 执行Toast显示 - 显示拍照失败的消息
    @Override
    public void run() {
        // 使用Toast显示拍照失败消息 - 短时间显示
        Toast.makeText(MYApplication.getAppContext(),
                fragment.getResources().getString(R.string.ptz_takepic_fail),
                Toast.LENGTH_SHORT).show();
    }
}
