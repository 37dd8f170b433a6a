/*
 * Toggles the gesture password setting. When it is on, the click turns it off, shows the off image
 * and saves the new state with the activity's default text. When it is off, the click opens
 * GesturePwd instead.
 */
package com.velmevan.demo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.oblator.swit.smartqlinker.CC3XSplashScreen;
import com.oblator.swit.smartqlinker.GesturePwd;
import com.oblator.swit.smartqlinker.R;

class GesturePwdSwitchClickListener implements View.OnClickListener {
    final SmartConfigActivityDemo activity;

    GesturePwdSwitchClickListener(SmartConfigActivityDemo activity) {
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
        // This branch leaves gesturePwdEnabled unchanged and saves nothing; it only starts
        // GesturePwd with a boolean extra stored under the key "true".
        Intent intent = new Intent(this.activity, GesturePwd.class);
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("true", true);
        intent.putExtras(mBundle);
        this.activity.startActivity(intent);
    }
}
