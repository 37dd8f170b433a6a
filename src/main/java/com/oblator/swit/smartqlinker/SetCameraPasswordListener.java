/*
 * Requires both fields to be non-empty and a fragment to be present. The newPwdEdit text is then
 * stored in pendingMac and passed to requestUserSettings while the wait dialog shows. Otherwise
 * only a toast appears.
 */
package com.oblator.swit.smartqlinker;

import android.content.DialogInterface;

/**
 * 修改摄像头密码
 */
class SetCameraPasswordListener implements DialogInterface.OnClickListener {
    final Group1FolderActivity activity;

    SetCameraPasswordListener(Group1FolderActivity host) {
        activity = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String cameraId = activity.inputEdit.getText().toString();
        String cameraPwd = activity.newPwdEdit.getText().toString();
        if (cameraId.length() == 0 || cameraPwd.length() == 0) {
            activity.showToast(R.string.pwdnull);
        } else if (activity.fragment != null) {
            // cameraId is only checked for emptiness; it is not passed on.
            activity.pendingMac = cameraPwd;
            activity.showWaitDialog(false);
            activity.fragment.requestUserSettings(activity.pendingMac);
        } else {
            activity.showToast(R.string.cameranullconnected);
        }
    }
}
