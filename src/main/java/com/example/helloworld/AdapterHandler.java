/*
 * Runs on the looper that built the adapter and receives the thumbnail loader's messages. Each
 * message refreshes the list, and message 2 also marks loading as done.
 */
package com.example.helloworld;

import android.os.Handler;
import android.os.Message;

// 适配器处理器 - 处理来自适配器线程的消息
class AdapterHandler extends Handler {
    // 持有适配器的引用
    final PicFolderAdapter adapter;

    // 构造函数，传入适配器实例
    AdapterHandler(PicFolderAdapter adapter) {
        this.adapter = adapter;
    }

    // 处理来自适配器线程的消息
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                // 当缩略图全部加载完成时，更新适配器状态
                adapter.thumbsLoaded = true;
                break;
            default:
                break;
        }

        // 通知适配器数据已更新，刷新UI
        adapter.notifyDataSetChanged();
    }
}
