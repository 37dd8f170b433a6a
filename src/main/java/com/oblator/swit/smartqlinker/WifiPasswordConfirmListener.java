package com.oblator.swit.smartqlinker;

import android.content.DialogInterface;

/**
 * 输入密码后发送配置WIFI命令
 */
class WifiPasswordConfirmListener implements DialogInterface.OnClickListener {
    final Group1FolderActivity activity;

    WifiPasswordConfirmListener(Group1FolderActivity host) {
        activity = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String password = activity.inputEdit.getText().toString();
        // An empty password only shows a toast; otherwise selectAccessPoint takes the AP index from
        // lastCommand.
        if (password.length() != 0)
            activity.fragment.selectAccessPoint(activity.lastCommand, password);
        else
            activity.showToast(R.string.wifipwdnull);
    }
}
