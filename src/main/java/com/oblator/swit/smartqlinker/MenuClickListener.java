package com.oblator.swit.smartqlinker;

import android.content.Intent;
import android.view.View;

import com.example.helloworld.CameraAddActivity;

/**
 * 操作菜单的点击事件分发监听器，根据点击的菜单项ID分发到不同的处理逻辑：
 * <ol>
 *   <li>all_btn1 — 弹出输入对话框输入文件夹名称</li>
 *   <li>all_btn2 — openCollectPage()（搜索新设备）</li>
 *   <li>all_btn3 — 打开CameraAddActivity</li>
 *   <li>all_btn4 — showDeleteAllDialog()</li>
 * </ol>
 */
class MenuClickListener implements View.OnClickListener {
    final ListDeviceActivity activity;

    MenuClickListener(ListDeviceActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Unknown ids do nothing and leave the dialog open.
        switch (v.getId()) {
            case R.id.all_btn1: {
                this.activity.dialog.cancel();
                // The folder-name dialog: its OK (NameConfirmListener) adds a kind-10 row.
                this.activity.showNameInputDialog(16, R.string.inputfoldername, null);
                break;
            }
            case R.id.all_btn2: {
                this.activity.dialog.cancel();
                // Searching for new devices: the collect screen, as the folder screen's all-dialog does.
                this.activity.openCollectPage();
                break;
            }
            //添加摄像头
            case R.id.all_btn3: {
                this.activity.dialog.cancel();
                Intent intent = new Intent(this.activity, CameraAddActivity.class);
                // Both flags are set before startActivity; groupkind 0 is passed as an int extra.
                this.activity.returningFromIr = true;
                ListDeviceActivity.skipRefresh = true;
                intent.putExtra("groupkind", 0);
                this.activity.startActivity(intent);
                break;
            }
            case R.id.all_btn4: {
                this.activity.dialog.cancel();
                this.activity.showDeleteAllDialog();
                break;
            }
        }
    }
}
