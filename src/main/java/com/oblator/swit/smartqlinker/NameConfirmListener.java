package com.oblator.swit.smartqlinker;

import android.content.DialogInterface;

/**
 * 名称输入对话框确认按钮的点击监听器。
 *
 * <p>流程如下：
 * <ol>
 *   <li>获取用户输入的名称字符串</li>
 *   <li>构造字节数组{0,1,2,3,4,5}</li>
 *   <li>隐藏软键盘</li>
 *   <li>名称非空时，以kind=10查询数据库，若名称已存在则提示</li>
 *   <li>否则交给Activity保存该名称</li>
 * </ol>
 */
class NameConfirmListener implements DialogInterface.OnClickListener {
    final ListDeviceActivity activity;

    NameConfirmListener(ListDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 读取用户输入的名称
        String groupName = this.activity.inputEdit.getText().toString();
        // Fixed data 0 to 5 is sent with every new name; nothing here depends on the input.
        byte[] kindDataArray = new byte[6];
        kindDataArray[0] = 0;
        kindDataArray[1] = 1;
        kindDataArray[2] = 2;
        kindDataArray[3] = 3;
        kindDataArray[4] = 4;
        kindDataArray[5] = 5;

        // The keyboard is hidden before the empty check, so an empty name closes it without saving
        // anything.
        activity.hideKeyboard();
        // 仅处理非空名称
        if (groupName.length() > 0) {
            // 返回true表示名称已存在
            if (activity.database.addDevice((byte) 10, kindDataArray, (byte) 0, (byte) 0, (byte) 0, groupName)) {
                activity.toastMessage(R.string.nameexist);
            } else {
                // Reached only when addDevice returns false; the name is then handed to the
                // activity.
                this.activity.addDevice(groupName);
            }
        }
    }
}
