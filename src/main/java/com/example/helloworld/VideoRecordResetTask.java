/*
 * Ends a recording. onPreExecute stops videoRecorder at once on the UI thread, so it must be
 * non-null. After a three-second wait, onPostExecute restores the record button icon, hides
 * videoInfoLayout and videoProgress, and shows the button.
 */
package com.example.helloworld;

import android.os.AsyncTask;
import android.view.View;

import com.oblator.swit.smartqlinker.R;

// 视频录制重置异步任务 - 在录像结束后延迟重置录像按钮状态
class VideoRecordResetTask extends AsyncTask<Void, Void, Void> {
    // 持有Fragment的引用
    final MyFragment fragment;

    // 构造函数，传入Fragment实例
    VideoRecordResetTask(MyFragment fragment) {
        this.fragment = fragment;
    }

    // 在后台线程执行的方法 - 延迟3秒
    @Override
    protected Void doInBackground(Void... params) {
        // If the worker is interrupted, the wait ends early and the UI resets sooner; the
        // exception is only printed.
        try {
            // 线程休眠3秒
            Thread.sleep(3000); // 延迟3000毫秒
        } catch (InterruptedException e) {
            // 打印异常信息
            e.printStackTrace();
        }
        return null;
    }

    // 在主线程执行的方法 - 重置UI状态
    @Override
    protected void onPostExecute(Void result) {
        // 将录像按钮图片设置为正常状态
        fragment.takeVideoButton.setImageResource(R.drawable.ptz_takevideo); // 设置录像按钮为正常图标
        // 隐藏录像标识
        fragment.videoInfoLayout.setVisibility(View.GONE); // 隐藏录像指示器
        // 隐藏录像计时器
        fragment.videoProgress.setVisibility(View.GONE); // 隐藏录像计时器
        // 显示录像按钮
        fragment.takeVideoButton.setVisibility(View.VISIBLE); // 显示录像按钮
        // 调用父类的onPostExecute方法
        super.onPostExecute(result);
    }

    // 在主线程执行的方法 - 停止录像
    @Override
    protected void onPreExecute() {
        // 停止视频录制
        fragment.videoRecorder.stopRecord(); // 停止录像
        // 调用父类的onPreExecute方法
        super.onPreExecute();
    }
}
