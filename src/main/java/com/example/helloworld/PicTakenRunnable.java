package com.example.helloworld;

import com.oblator.swit.smartqlinker.R;
import com.velmevan.demo.MYApplication;
import com.velmevan.demo.StorageUtils;

// 拍照完成处理任务 - 重置拍照状态并显示拍照完成提示
class PicTakenRunnable implements Runnable {
    // 持有Fragment的引用
    final MyFragment fragment;

    // 构造函数，传入Fragment实例
    PicTakenRunnable(MyFragment fragment) {
        // Resets saving and shows a Toast, so post it to a thread that has a looper.
        this.fragment = fragment;
    }

    // 执行拍照完成后的处理逻辑
    @Override
    public void run() {
        // 重置拍照状态为false
        fragment.saving = false;

        // 显示拍照完成提示
        StorageUtils.showToast(
                MYApplication.getAppContext().getResources().getString(R.string.play_take_pic_show),
                MYApplication.getAppContext());
    }
}
