package com.example.helloworld;

import android.view.View;

import object.p2pipcam.nativecaller.NativeCaller;

// 开启报警点击监听器 - 开启报警功能
class AlarmOpenListener implements View.OnClickListener {
    // 持有Fragment的引用
    final MyFragment fragment;

    // 构造函数，传入Fragment实例
    AlarmOpenListener(MyFragment fragment) {
        // A click sends the alarm setting with both arguments 1, then dismisses alarmPopup;
        // AlarmCloseListener sends 0 and 0.
        this.fragment = fragment;
    }

    // 执行点击事件 - 开启报警功能
    @Override
    public void onClick(View v) {
        // 调用原生接口开启报警功能 - 设置报警开关为开启状态
        NativeCaller.PPPPAlarmOpenCloseSetting(this.fragment.deviceId, 1, 1);
        // 关闭弹出窗口 - 操作完成后关闭菜单
        this.fragment.alarmPopup.dismiss();
    }
}
