package com.example.helloworld;

import android.graphics.Bitmap;

// 图片保存线程类 - 继承自Thread，负责在后台异步保存图片
class PictureSaveThread extends Thread {
    // 持有Fragment的引用
    final MyFragment fragment;
    // 需要保存的图片对象
    final Bitmap image;

    // 构造函数，传入Fragment实例和要保存的图片
    PictureSaveThread(MyFragment fragment, Bitmap image) {
        this.fragment = fragment;
        this.image = image;
    }

    // 线程执行体 - 调用MyFragment的saveBitmap方法完成图片保存
    @Override
    public void run() {
        // Saves the bitmap captured at construction, on this worker thread.
        this.fragment.saveBitmap(this.image);
    }
}
