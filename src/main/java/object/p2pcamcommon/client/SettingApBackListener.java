/*
 * Click listener that finishes the AP settings activity and then calls overridePendingTransition,
 * which has to follow finish, to set the enter and exit animations.
 */
package object.p2pcamcommon.client;

import android.view.View;

import com.oblator.swit.smartqlinker.R;

class SettingApBackListener implements View.OnClickListener {
    final SettingApActivity activity;

    SettingApBackListener(final SettingApActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.finish();
        activity.overridePendingTransition(
                2130968598,
                R.anim.my_scale_action);
    }

}
