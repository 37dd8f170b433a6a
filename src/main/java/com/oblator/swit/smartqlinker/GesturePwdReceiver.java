/*
 * Acts on each pattern GestureLockView broadcasts, reading and writing fields of the GesturePwd
 * screen it was built with. In set-up mode (isPwdSet) inputStep drives two entries: step 0 stores
 * the pattern in firstPwd and asks again, step 1 accepts a matching repeat through
 * sendResultAndFinish or returns to step 0. Otherwise the pattern is compared with
 * CC3XSplashScreen's stored gesture password; a match opens the tab screen and closes this one.
 */
package com.oblator.swit.smartqlinker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class GesturePwdReceiver
        extends BroadcastReceiver {
    /**
     * The receiver changes this screen's hint text and step fields directly, so it must only be
     * registered while that screen exists.
     */
    final GesturePwd activity;

    public GesturePwdReceiver(GesturePwd gesturePwd) {
        activity = gesturePwd;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast must carry "pwd"; a null value throws on length().
        String pwd = intent.getStringExtra("pwd");
        Log.d("pwd", "" + pwd);
        if (pwd.length() == 0) {
            Log.d("changduwei0", "0000000");
            return;
        }
        // One to three characters resets to the first step.
        if (pwd.length() <= 3) {
            // A pattern of three points or fewer is rejected before either mode is checked, and
            // any half-done set-up starts over.
            activity.hintView.setText(activity.maxErrorHint);
            activity.inputStep = 0;
            return;
        }
        if (activity.isPwdSet) {
            Log.d("currentissetpwd", "issetpwd");
            // Step 1 compares with the first entry; a mismatch goes back to step 0.
            if (activity.inputStep == 1) {
                if (pwd.equals(activity.firstPwd)) {
                    Log.d("same", "same_ok");
                    activity.savedPwd = pwd;
                    activity.sendResultAndFinish(true, activity.savedPwd);
                } else {
                    activity.inputStep = 0;
                    activity.hintView.setText(activity.retryHint);
                }
            } else {
                activity.firstPwd = pwd;
                activity.hintView.setText(activity.againHint);
                // Moves from step 0 to step 1, so the next long enough pattern is compared with
                // firstPwd.
                activity.inputStep = (1 + activity.inputStep);
            }
        } else if (CC3XSplashScreen.getGesturePwdString().equals(pwd)) {
            // The incoming intent variable is reused for the activity start; the received
            // broadcast is not needed after this point.
            intent = new Intent(activity, LBTabActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            activity.hintView.setText(activity.errorHint);
        }
    }
}
