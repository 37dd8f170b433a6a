/*
 * Starts recording. onPreExecute creates and starts a RecordThread on the UI thread, and after a
 * three-second wait onPostExecute hides videoProgress and shows the record button with its pressed
 * icon. VideoRecordResetTask later stops the same videoRecorder. The recorder takes frameWidth and
 * frameHeight as they stand when the task runs; VideoFrameHandler mode 2 sets them from each
 * decoded frame, so starting before any frame arrives uses whatever values they held before.
 */
package com.example.helloworld;

import android.os.AsyncTask;
import android.view.View;

import com.oblator.swit.smartqlinker.R;

import object.p2pipcam.video.RecordThread;

// 视频录制开始异步任务 - 启动录像并延迟更新UI状态
class VideoRecordStartTask extends AsyncTask<Void, Void, Void> {
    // 持有Fragment的引用
    final MyFragment fragment;

    // 构造函数，传入Fragment实例
    VideoRecordStartTask(MyFragment fragment) {
        this.fragment = fragment;
    }

    // 在后台线程执行的方法 - 延迟3秒
    @Override
    protected Void doInBackground(Void... params) {
        // An interrupt ends the wait early, and the exception is only printed.
        try {
            // 线程休眠3秒
            Thread.sleep(3000); // 延迟3000毫秒
        } catch (InterruptedException e) {
            // 打印异常信息
            e.printStackTrace();
        }
        return null;
    }

    // 在主线程执行的方法 - 更新UI状态
    @Override
    protected void onPostExecute(Void result) {
        // 隐藏录像计时器
        fragment.videoProgress.setVisibility(View.GONE); // 隐藏计时器
        // 显示录像按钮
        fragment.takeVideoButton.setVisibility(View.VISIBLE); // 显示录像按钮
        // 将录像按钮图片设置为录像状态
        fragment.takeVideoButton.setImageResource(R.drawable.ptz_takevideo_pressed); // 设置录像按钮为录像图标
        // 调用父类的onPostExecute方法
        super.onPostExecute(result);
    }

    // 在主线程执行的方法 - 初始化视频录制器
    @Override
    protected void onPreExecute() {
        // 创建视频录制器实例
        fragment.videoRecorder = new RecordThread(
                fragment.getActivity(), // 上下文
                fragment.deviceId, // 设备ID
                fragment.videoFrameHandler, // 帧处理器
                fragment.frameWidth, // 视频宽度
                fragment.frameHeight, // 视频高度
                fragment.getRecordOptions()); // 录像选项
        // 启动视频录制器
        fragment.videoRecorder.start();
        // 调用父类的onPreExecute方法
        super.onPreExecute();
    }
}
