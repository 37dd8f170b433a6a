/*
 * Closes the dialog and deletes the picture AMYPIC/<key>.jpg on external storage for the row at
 * clickedIndex.
 */
package com.oblator.swit.smartqlinker;

import android.os.Environment;
import android.view.View;

import java.io.File;

/**
 * "删除图片"选项点击事件监听器。
 * <p>
 * 点击后取消当前对话框，若 SD 卡已挂载且 AMYPIC 目录中存在
 * {@code 设备MAC.jpg} 文件，则删除该文件并刷新列表。
 */
class DeletePictureFileListener implements View.OnClickListener {
    final ListDeviceActivity activity;

    DeletePictureFileListener(ListDeviceActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.dialog.cancel();
        String state = Environment.getExternalStorageState();
        File picFile = new File(Environment
                .getExternalStorageDirectory()
                + "/AMYPIC",
                this.activity.deviceMacs[this.activity.clickedIndex]
                        + ".jpg");
        if (state.equals(Environment.MEDIA_MOUNTED)
                && picFile.exists()) {
            picFile.delete();
            // The list is refreshed only when storage was mounted and the file existed; otherwise
            // nothing beyond closing the dialog happens.
            this.activity.refreshDeviceList();
        }
    }
}
