package com.oblator.swit.smartqlinker;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

/**
 * 数字输入确认：收起软键盘，按输入值开始发送并显示倒计时
 */
class ValueInputConfirmListener implements DialogInterface.OnClickListener {
    /**
     * An empty field, or no connection (no network when the folder resumed), closes the dialog
     * without sending anything or parsing the text.
     */
    final Group1FolderActivity activity;

    ValueInputConfirmListener(Group1FolderActivity host) {
        activity = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.curtainEdit.length() == 0 || activity.connection == null) return;
        String value = activity.curtainEdit.getText().toString();

        InputMethodManager imm = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so it is only called while input is active.
        if (imm.isActive())
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);

        activity.listening = true;
        // parseInt throws on non-digit text or a value outside the int range.
        activity.protocolType = Integer.parseInt(value);
        activity.startSending(activity.protocolType);
        activity.showCountdownDialog(value);
    }
}
