package com.example.helloworld;

import android.view.MotionEvent;
import android.view.View;

import com.oblator.swit.smartqlinker.R;

// 麦克风触摸监听器 - 处理麦克风按钮的触摸事件
class MicTouchListener implements View.OnTouchListener {
    // 持有Fragment的引用
    final MyFragment fragment;

    // 构造函数，传入Fragment实例
    MicTouchListener(MyFragment fragment) {
        // A press starts talk and then stops audio. A release stops talk and starts MicResetTask,
        // which hides microphoneButton2 for two seconds. Returning false leaves the event to other
        // handlers.
        this.fragment = fragment;
    }

    // 实现OnTouchListener接口的onTouch方法 - 处理触摸事件
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 检查触摸事件类型 - ACTION_DOWN表示按下
        if (event.getAction() == 0) { // MotionEvent.ACTION_DOWN
            // 开始对讲功能 - 按下麦克风按钮时开始对讲
            this.fragment.startTalk(); // 启动对讲
            // 停止音频播放
            this.fragment.stopAudio(); // 停止当前音频
            // 更改麦克风按钮样式 - 表示正在对讲
            this.fragment.microphoneButton.setImageResource(R.drawable.ptz_microphone_on1); // 设置按钮为对讲中状态
        } else
            // 检查触摸事件类型 - ACTION_UP表示松开
            if (event.getAction() == 1 || event.getAction() == 3) { // MotionEvent.ACTION_UP / ACTION_CANCEL
            // 停止对讲功能 - 松开麦克风按钮时停止对讲
            this.fragment.stopTalk(); // 停止对讲
            // 恢复麦克风按钮样式
            this.fragment.microphoneButton.setImageResource(R.drawable.ptz_microphone_on); // 设置按钮为正常状态
            // 启动异步任务恢复麦克风状态
            new MicResetTask(this).execute(new Void[0]); // 启动异步任务
        }

        // 返回false表示不消费事件
        return false; // 允许事件继续传递
    }
}
