/*
 * Refreshes the activity's adapter on every message; for what 2 it first marks the thumbnails as
 * loaded, so getView stops showing spinners.
 */
package com.example.helloworld;

import android.os.Handler;
import android.os.Message;

// 图片列表处理器 - 处理UI更新消息
class PicListHandler extends Handler {
    // 持有外部Activity的引用
    final LocalCameraPicListActivity activity;

    // 构造函数，传入外部Activity实例
    PicListHandler(LocalCameraPicListActivity activity) {
        this.activity = activity;
    }

    // 处理消息
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2: // 缩略图加载完成标识
                activity.adapter.setThumbsLoaded(true);
                break;
        }

        // 通知适配器数据已更新，刷新列表显示
        activity.adapter.notifyDataSetChanged();
    }
}
