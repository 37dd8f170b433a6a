/*
 * Broadcast receiver that closes the settings activity, with the same animation pair as the AP
 * back button, when it receives the "myback" action.
 */
package object.p2pcamcommon.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oblator.swit.smartqlinker.R;

class SettingBackReceiver extends BroadcastReceiver {
    final SettingActivity activity;

    SettingBackReceiver(final SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Calling equals on the literal means an intent with no action gives false instead of
        // throwing, and any other action is ignored.
        if ("myback".equals(action)) {
            activity.finish();
            activity.overridePendingTransition(
                    2130968598,
                    R.anim.my_scale_action);
        }
    }

}
