package com.example.helloworld;

import android.os.AsyncTask;
import android.view.View;

// 麦克风重置异步任务 - 在对讲结束后延迟重置麦克风状态
class MicResetTask extends AsyncTask<Void, Void, Void> {
    // 持有麦克风触摸监听器的引用
    final MicTouchListener touchListener;

    // 构造函数，传入麦克风触摸监听器实例
    MicResetTask(MicTouchListener touchListener) {
        // Reaches the fragment through the listener, so the fragment must outlive the two-second
        // delay.
        this.touchListener = touchListener;
    }

    // 在后台线程执行的方法 - 延迟2秒
    @Override
    protected Void doInBackground(Void... params) {
        // A two-second wait on a worker thread; microphoneButton2 stays hidden from onPreExecute until
        // resetMic runs in onPostExecute.
        try {
            // 线程休眠2秒
            Thread.sleep(2000); // 延迟2000毫秒
        } catch (InterruptedException e) {
            // 打印异常信息
            e.printStackTrace();
        }
        return null;
    }

    // 在主线程执行的方法 - 重置麦克风状态
    @Override
    protected void onPostExecute(Void result) {
        // 显示麦克风相关的UI控件
        touchListener.fragment.microphoneButton2.setVisibility(View.VISIBLE); // 显示麦克风覆盖层
        // 调用Fragment的resetMic方法重置麦克风状态
        touchListener.fragment.resetMic();
    }

    // 在主线程执行的方法 - 隐藏麦克风相关UI
    @Override
    protected void onPreExecute() {
        // 隐藏麦克风相关的UI控件
        touchListener.fragment.microphoneButton2.setVisibility(View.GONE); // 隐藏麦克风覆盖层
    }
}
