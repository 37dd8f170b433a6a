/*
 * Toggles the gesture password setting. When it is on, the click turns it off, shows the off image
 * and saves the new state with the activity's default text. When it is off, the click launches
 * GesturePwd instead.
 */
package com.velmevan.demo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.oblator.swit.smartqlinker.CC3XSplashScreen;
import com.oblator.swit.smartqlinker.GesturePwd;
import com.oblator.swit.smartqlinker.R;

class GestureSwitchClickListener implements View.OnClickListener {
    final SmartConfigActivityDemo activity;

    GestureSwitchClickListener(SmartConfigActivityDemo activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (this.activity.gesturePwdEnabled) {
            this.activity.gesturePwdEnabled = false;
            this.activity.gesturePwdButton.setImageResource(R.drawable.off);
            CC3XSplashScreen.saveGesturePwd(this.activity.gesturePwdEnabled, this.activity.defaultText);
            return;
        }
        // The target class is set with setClass after construction. This branch saves nothing and
        // leaves gesturePwdEnabled as it was.
        Intent intent = new Intent();
        intent.setClass(this.activity, GesturePwd.class);
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("true", true);
        intent.putExtras(mBundle);
        this.activity.startActivity(intent);
    }
}
