package com.example.helloworld;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.oblator.swit.smartqlinker.R;

import java.text.SimpleDateFormat;
import java.util.Date;

// 视频帧处理器 - 处理视频帧数据并更新UI显示
class VideoFrameHandler extends Handler {
    // 持有Fragment的引用
    final MyFragment fragment;

    // 构造函数，传入Fragment实例
    VideoFrameHandler(MyFragment fragment) {
        this.fragment = fragment;
    }

    // 处理视频帧消息
    @Override
    public void handleMessage(Message msg) {
        // 更新时间显示 - 以当前时间戳显示
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 获取当前时间并格式化
        String currentTime = dateFormat.format(new Date(System.currentTimeMillis()));
        // Shows the phone's time when the message is handled, not the frame timestamp.
        this.fragment.timeText.setText(currentTime); // 设置时间文本

        // 根据消息类型处理不同的视频播放模式
        switch (msg.what) {
            // Mode 1 passes raw lastFrame to the player, so frameWidth and frameHeight must
            // already hold this frame's size.
            case 1: // 第一种视频播放模式 - 使用播放器绘制
                Log.d("case1", "----11");
                // 设置为第1种视频播放模式
                this.fragment.viewMode = 1;
                // 标记直播已开始
                this.fragment.liveStarted = true;
                // 隐藏视频显示组件
                this.fragment.videoView.setVisibility(View.GONE);
                // 显示loadingView
                this.fragment.glView.setVisibility(View.VISIBLE);
                // 调用播放器的drawFrame方法绘制视频帧
                this.fragment.videoRenderer.drawFrame(
                        this.fragment.lastFrame,
                        this.fragment.frameWidth,
                        this.fragment.frameHeight);
                break;

            // Mode 2 treats the first lastFrameLength bytes of lastFrame as an encoded image and
            // decodes them.
            case 2: // 第二种视频播放模式 - 使用Bitmap显示
                // 设置为第2种视频播放模式 - 使用Bitmap
                this.fragment.viewMode = 2;
                // In this mode, the bottom bar is laid out below vedioview1 again on every frame.
                Log.d("case2", "---");
                // 标记直播已开始
                this.fragment.liveStarted = true;
                // 隐藏loadingView
                this.fragment.glView.setVisibility(View.GONE);
                // 显示视频显示组件
                this.fragment.videoView.setVisibility(View.VISIBLE);
                // 设置底部栏的布局参数 - 确保在视频下方
                View bottomBar = this.fragment.rootView
                        .findViewById(R.id.bottom_of_vedio);
                // 创建布局参数 - 宽度高度都占满父容器
                RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                // 设置底部栏位于vedioview1之下 - 布局规则
                bottomLayoutParams.addRule(RelativeLayout.BELOW, R.id.vedioview1);
                // 应用布局参数 - 设置底部显示位置
                bottomBar.setLayoutParams(bottomLayoutParams);

                // 将视频帧数据解码为Bitmap - 使用BitmapFactory解码
                Bitmap decodedBitmap = BitmapFactory.decodeByteArray(
                        this.fragment.lastFrame, // 原始字节数据
                        0, // 起始位置
                        this.fragment.lastFrameLength); // 数据长度
                if (decodedBitmap == null) {
                    break;
                }
                this.fragment.lastBitmap = decodedBitmap;
                // 获取视频的宽度和高度
                this.fragment.frameWidth = this.fragment.lastBitmap.getWidth();
                // The size comes from the decoded image and replaces earlier values;
                // VideoRecordStartTask reads these fields.
                this.fragment.frameHeight = this.fragment.lastBitmap.getHeight();

                // 检查是否有待处理的拍照请求
                if (this.fragment.snapshotRequested) {
                    // 重置待拍照状态
                    this.fragment.snapshotRequested = false;
                    // 调试信息
                    Log.d("handle中", "处理");
                    // The snapshot uses this same decoded frame; snapshotRequested was cleared just
                    // above, so it fires only once.
                    System.out.println("handle中");
                    // 用当前帧处理拍照
                    this.fragment.savePicture(this.fragment.lastBitmap);
                }

                // 将Bitmap转换为Drawable并设置为背景 - 显示视频画面
                BitmapDrawable drawable = new BitmapDrawable(this.fragment.lastBitmap);
                // 设置背景图片 - 使用Bitmap显示
                this.fragment.videoView.setBackgroundDrawable(drawable);
                break;
        }

        // The frame is shown, so MyFragment may hand on the next one.
        this.fragment.firstFrame = true;
    }
}
