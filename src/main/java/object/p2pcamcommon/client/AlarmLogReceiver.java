package object.p2pcamcommon.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The bridge reported a new alarm ("camera_alarm_action"): the log reloads on the activity's handler. */
class AlarmLogReceiver extends BroadcastReceiver {
    final AlarmLogActivity activity;

    AlarmLogReceiver(AlarmLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.handler.post(new AlarmLogRefreshTask(activity));
    }
}
