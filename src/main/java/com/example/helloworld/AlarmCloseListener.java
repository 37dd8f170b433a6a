package com.example.helloworld;

import android.view.View;

import object.p2pipcam.nativecaller.NativeCaller;

// 关闭报警点击监听器 - 关闭报警功能
class AlarmCloseListener implements View.OnClickListener {
    // 持有Fragment的引用
    final MyFragment fragment;

    // 构造函数，传入Fragment实例
    AlarmCloseListener(MyFragment fragment) {
        // A click sends the alarm setting with both arguments 0, then dismisses alarmPopup;
        // AlarmOpenListener sends 1 and 1.
        this.fragment = fragment;
    }

    // 执行点击事件 - 关闭报警功能
    @Override
    public void onClick(View v) {
        // 调用原生接口关闭报警功能 - 设置报警开关为关闭状态
        NativeCaller.PPPPAlarmOpenCloseSetting(this.fragment.deviceId, 0, 0);
        // 关闭弹出窗口 - 操作完成后关闭菜单
        this.fragment.alarmPopup.dismiss();
    }
}
