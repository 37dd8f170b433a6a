/*
 * Back button of the gesture password screen: when a password is already set, it reports failure
 * with the string "null" and then closes; otherwise it simply closes with no result.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class GesturePwdBackListener implements View.OnClickListener
{
    final GesturePwd gesturePwd;

    GesturePwdBackListener(GesturePwd gesturePwd1)
    {
        gesturePwd = gesturePwd1;
    }

    public void onClick(View view)
    {
        if (gesturePwd.isPwdSet)
        {
            gesturePwd.sendResultAndFinish(false, "null");
            return;
        } else
        {
            gesturePwd.finish();
            return;
        }
    }
}
