/*
 * Applies the name typed into inputEdit to the row at clickedIndex once the rename dialog is
 * confirmed; an empty name is ignored. For a kind-10 group the name is the row's key, so the
 * rename is refused when any kind-10 entry already holds the name, and otherwise it is carried
 * into the group record, the gateway name, the AMYPIC picture file and deviceMacs. For any other
 * kind only the stored name for the current sub-device changes, and the key stays the same. Both
 * successful paths end with refreshDeviceList.
 */
package com.oblator.swit.smartqlinker;

import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;

/**
 * 重命名对话框确认按钮的点击监听器。
 *
 * <p>流程如下：
 * <ol>
 *   <li>获取用户输入的新名称</li>
 *   <li>隐藏软键盘</li>
 *   <li>名称非空时，区分群组与普通设备分别处理：</li>
 *   <ul>
 *     <li>群组（kind==10）：名称已存在则提示；否则更新数据库中的名称，
 *         重命名SD卡上对应的图片文件（旧名.jpg → 新名.jpg），
 *         更新deviceMacs[]数组并刷新列表</li>
 *     <li>普通设备：调用 database.setName() 更新名称，然后刷新列表</li>
 *   </ul>
 * </ol>
 */
class RenameListener implements DialogInterface.OnClickListener {
    final ListDeviceActivity activity;

    RenameListener(ListDeviceActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        String newDeviceName = this.activity.inputEdit.getText().toString();
        activity.hideKeyboard();
        if (newDeviceName.length() > 0) {
            // kind==10表示选中的是群组
            if (this.activity.database.getKind(this.activity.deviceMacs[this.activity.clickedIndex]) == 10) {
                // The duplicate check runs before any change, so a refused name leaves the
                // database, the picture and the list untouched.
                if (activity.database.hasKindForMac((byte) 10, newDeviceName)) {
                    activity.toastMessage(R.string.nameexist);
                } else {
                    // Both calls look the group up by its old key, so they must run before
                    // deviceMacs is overwritten below.
                    activity.database.renameGroup(this.activity.deviceMacs[this.activity.clickedIndex], newDeviceName);
                    activity.database.setGateWayName(this.activity.deviceMacs[this.activity.clickedIndex], newDeviceName);
                    // 处理关联的图片文件名称
                    String oldPicPath = Environment.getExternalStorageState();
                    File oldPic = new File(Environment.getExternalStorageDirectory()
                            + "/AMYPIC",
                            this.activity.deviceMacs[this.activity.clickedIndex]
                                    + ".jpg");
                    // 仅当SD卡已挂载且旧图片文件存在时，执行文件重命名操作
                    if ((oldPicPath.equals(Environment.MEDIA_MOUNTED))
                            && (oldPic.exists())) {
                        File newPic = new File(Environment
                                .getExternalStorageDirectory()
                                + "/AMYPIC", newDeviceName + ".jpg");
                        // Renaming group Kitchen to Hall moves AMYPIC/Kitchen.jpg to
                        // AMYPIC/Hall.jpg, so the picture still matches the new key.
                        oldPic.renameTo(newPic);
                    }
                    // 更新内存中deviceMacs数组的名称
                    this.activity.deviceMacs[this.activity.clickedIndex] = newDeviceName;
                    this.activity.refreshDeviceList();
                }
            } else {
                // 非群组：仅更新该设备/子设备的名称
                this.activity.database.setName(this.activity.deviceMacs[this.activity.clickedIndex],
                        newDeviceName, (byte) this.activity.currentSubIndex);
                // The name was stored under currentSubIndex narrowed to a byte, so the sub-device
                // chosen when the dialog opened decides which name changed.
                this.activity.refreshDeviceList();
            }
        }
    }
}
