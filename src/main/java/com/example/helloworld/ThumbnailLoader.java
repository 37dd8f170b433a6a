/*
 * Builds one thumbnail per folder on its own thread. For each folder it decodes the first path in
 * that folder's list, scales it to an imageSize square, stores it in thumbnailCache under the
 * folder key and posts message 1. It posts message 2 after the last folder. Each list must be an
 * ArrayList with at least one path.
 */
package com.example.helloworld;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.util.ArrayList;

// 缩略图加载器 - 负责异步加载和生成图片缩略图
class ThumbnailLoader extends Thread {
    // 持有适配器的引用
    final PicFolderAdapter adapter;

    // 构造函数，传入适配器实例
    ThumbnailLoader(PicFolderAdapter adapter) {
        this.adapter = adapter;
    }

    // 线程执行体 - 遍历所有文件夹，生成缩略图并更新UI
    @Override
    public void run() {
        // 获取文件夹总数，用于遍历
        int size = adapter.folderKeys.size();

        // 遍历所有文件夹
        for (int i = 0; i < size; i++) {
            // 获取当前文件夹名称
            String folder = (String) adapter.folderKeys.get(i);

            // 获取文件夹中的第一张图片作为缩略图源
            String fileName = (String) ((ArrayList) adapter.folderPics.get(folder)).get(0);

            // 解码图片文件为Bitmap对象
            Bitmap bitmap = BitmapFactory.decodeFile(fileName);

            // 仅在图片解码成功时继续处理
            if (bitmap != null) {
                // 创建变换矩阵用于缩放
                Matrix matrix = new Matrix();
                // 计算X轴和Y轴的缩放比例
                float scaleX = (float) adapter.imageSize / (float) bitmap.getWidth();
                // X and Y are scaled separately, so the aspect ratio is not kept: with imageSize
                // 100, a 400 by 200 image scales by 0.25 and 0.5 into 100 by 100.
                float scaleY = (float) adapter.imageSize / (float) bitmap.getHeight();

                // 设置缩放参数
                matrix.postScale(scaleX, scaleY);

                // 根据矩阵缩放创建新的Bitmap
                Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                        true);

                // 将缩略图存入缓存
                adapter.thumbnailCache.put(folder, resizedBitmap);

                // 发送消息通知UI更新 - 消息类型1表示某个缩略图已加载完成
                adapter.handler.sendEmptyMessage(1);
            }
        }

        // 通知所有缩略图已加载完成
        adapter.handler.sendEmptyMessage(2); // 消息类型2 - 全部加载完成
    }
}
