/*
 * Dispatches the buttons of the per-device menu dialog, each acting on the device at clickedIndex.
 * Every branch, unknown IDs included, first cancels the shared dialog and then hands off to one
 * activity method: sending a command, opening the picture, info or delete dialog, or starting AP
 * configuration.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

/**
 * 设备操作菜单的点击事件分发监听器，根据按钮ID分发：
 * <ol>
 *   <li>ir_btn1 — 根据数据库状态发送命令24或23</li>
 *   <li>ir_btn2 — showPictureDialog()</li>
 *   <li>ir_btn5 — 以当前设备MAC调用Activity处理</li>
 *   <li>ir_btn3 — connectApConfig()</li>
 *   <li>ir_btn4 — showDeleteDialog()</li>
 *   <li>其他 — 仅关闭菜单</li>
 * </ol>
 */
class IrMenuClickListener implements View.OnClickListener {
    final ListDeviceActivity activity;

    IrMenuClickListener(ListDeviceActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ir_btn1: {
                this.activity.dialog.cancel();
                // 根据当前设备状态选择发送的命令
                if (this.activity.database.getLockByMac(this.activity.deviceMacs[this.activity.clickedIndex]) == 1) {
                    this.activity.sendCommandAck(
                            this.activity.clickedIndex, (byte) 24,
                            this.activity.database.getNetKindByMac(
                                    this.activity.deviceMacs[this.activity.clickedIndex]));
                } else {
                    this.activity.sendCommandAck(
                            this.activity.clickedIndex, (byte) 23,
                            this.activity.database.getNetKindByMac(
                                    this.activity.deviceMacs[this.activity.clickedIndex]));
                }
                break;
            }
            case R.id.ir_btn2: {
                this.activity.dialog.cancel();
                // Uses the no-argument overload, unlike the row long-press, which passes a
                // position and sub-index.
                this.activity.showPictureDialog();
                break;
            }
            case R.id.ir_btn5: {
                this.activity.dialog.cancel();
                // The info dialog is keyed by the MAC string, not by the list index.
                this.activity.showDeviceInfoDialog(
                        this.activity.deviceMacs[this.activity.clickedIndex]);
                break;
            }
            case R.id.ir_btn3: {
                this.activity.dialog.cancel();
                this.activity.connectApConfig();
                break;
            }
            case R.id.ir_btn4: {
                this.activity.dialog.cancel();
                this.activity.showDeleteDialog();
                break;
            }
            // An unknown ID only closes the dialog.
            default:
                this.activity.dialog.cancel();
        }
    }

}
