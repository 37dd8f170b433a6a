package com.example.helloworld;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

// 缩略图视图持有者 - ViewHolder模式，用于图片文件夹列表
class ThumbViewHolder {
    // 持有适配器的引用
    final PicFolderAdapter adapter;

    // 缩略图显示组件 - 显示文件夹的第一张图片缩略图
    ImageView thumbnail;

    // 文件夹名称显示
    TextView time;

    // 文件数量显示 - 显示文件夹中包含的图片数量
    TextView count;

    // 加载进度条 - 缩略图加载期间显示
    ProgressBar progress;

    // 构造函数，传入适配器实例
    ThumbViewHolder(PicFolderAdapter adapter) {
        // One instance per inflated cell, stored as the view tag and reused when the view is
        // recycled.
        this.adapter = adapter;
    }
}
