/*
 * Loads the picture list off the UI thread. onPreExecute shows the progress dialog, resets
 * pageIndex and hides the header, and doInBackground fills pictureList through
 * adapter.queryPictures. onPostExecute closes the dialog, sets loadState to 1 and decides whether
 * more loading follows.
 */
package com.example.helloworld;

import android.os.AsyncTask;

import java.util.Map;

// 图片加载异步任务 - 在后台线程加载图片列表
class PictureLoadTask extends AsyncTask<Void, Void, Void> {
    // 持有Activity的引用
    final AllPictureActivity activity;

    // 构造函数，传入Activity实例
    PictureLoadTask(AllPictureActivity activity) {
        this.activity = activity;
    }

    // 在后台线程执行的方法 - 查询图片列表数据
    @Override
    protected Void doInBackground(Void... params) {
        // 调用适配器的queryPictures方法查询图片列表
        activity.pictureList = activity.adapter.queryPictures();
        return null;
    }

    // 在主线程执行的方法 - 更新界面状态
    @Override
    protected void onPostExecute(Void result) {
        // 取消进度对话框显示
        activity.progressDialog.cancel();
        // 更新加载状态为已完成
        activity.loadState = 1;

        // 检查图片列表是否为空
        if (activity.pictureList.size() == 0) {
            // 列表为空时显示空视图
            activity.emptyView.setVisibility(0);
            // 设置无更多数据标志
            activity.hasMore = false;
            // 隐藏进度视图
            activity.progressView.setVisibility(8);
        } else {
            // 检查是否没有status为1的图片
            boolean allDeleted = true;
            // 遍历图片列表，检查status字段
            for (int i = 0; i < activity.pictureList.size() && allDeleted; i++) {
                // Each entry must be a Map whose status is a non-null Integer; the scan stops at
                // the first status of 1.
                if (((Integer) ((Map) activity.pictureList.get(i)).get("status")).intValue() == 1) {
                    // 找到status为1的图片
                    allDeleted = false;
                }
            }

            // 如果没有status为1的图片
            if (allDeleted) {
                // 设置无更多数据标志
                activity.hasMore = false;
                // 隐藏进度视图
                activity.progressView.setVisibility(8);
            }
        }

        // 有图片时开始加载缩略图
        if (activity.hasMore) {
            // hasMore is only ever cleared above, so the thread starts only if it was already true
            // and the list is non-empty with at least one entry of status 1. For example, statuses
            // 0, 0, 1 keep hasMore and start the thread, while statuses 0, 0 clear it and hide
            // progressView.
            new PictureLoadThread(activity).start();
        }
        // 通知适配器数据已更新
        activity.adapter.notifyDataSetChanged();
        super.onPostExecute(result);
    }

    // 在主线程执行的方法 - 显示进度对话框
    @Override
    protected void onPreExecute() {
        // 显示进度对话框
        activity.progressDialog.show();
        // 重置页面索引
        activity.pageIndex = 0;
        // 隐藏头部视图
        activity.headerView.setVisibility(8);
        super.onPreExecute();
    }
}
