/*
 * Applies results to the alarm settings screen. Code 0 shows a message, code 1 shows another and
 * closes the activity, and code 4 clears the record duration text. Code 3 marks the data as
 * loaded, closes the progress dialog and copies each field of alarmSettings into the switches,
 * layouts and texts. Setting dataLoaded here is what makes SettingAlarmDismissTask and
 * SettingAlarmTimeoutTask do nothing later.
 */
package object.p2pcamcommon.client;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SettingAlarmHandler extends Handler {
    final SettingAlarmActivity activity;

    SettingAlarmHandler(final SettingAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // Codes 0 and 1 differ only in the message and in whether the activity is closed
            // afterwards.
            case 0:
                activity.showMessage(2131296503);
                break;

            case 1:
                activity.showMessage(2131296518);
                activity.finish();
                break;

            // Setting dataLoaded before anything else means a dismiss or timeout task that runs
            // after this point has no effect.
            case 3:
                activity.dataLoaded = true;
                activity.progressDialog.cancel();


                // Motion and audio count only 1 as on, so any other value, such as 2, unchecks the
                // switch.
                int motionEnabled = activity.alarmSettings.getMotionEnabled();
                if (1 == motionEnabled) {
                    activity.motionSwitch.setChecked(true);
                } else {
                    activity.motionSwitch.setChecked(false);
                }

                int audioEnabled = activity.alarmSettings.getAudioEnabled();
                if (1 == audioEnabled) {
                    activity.audioSwitch.setChecked(true);
                } else {
                    activity.audioSwitch.setChecked(false);
                }

                // PIR, email and sound work the other way: only 0 is off, and any nonzero value
                // checks the switch and shows its layout. When the value is 0, only the layout is
                // hidden and the switch keeps whatever state it had.
                int pirEnabled = activity.alarmSettings.getPirEnabled();

                if (pirEnabled == 0) {
                    activity.pirLayout.setVisibility(View.GONE);
                } else {
                    activity.pirSwitch.setChecked(true);
                    activity.pirLayout.setVisibility(View.VISIBLE);
                    activity.pirDelayText.setText(String.valueOf(activity.alarmSettings
                            .getPirDelay()));
                }
                int emailEnabled = activity.alarmSettings.getEmailEnabled();

                if (emailEnabled == 0) {
                    activity.emailLayout.setVisibility(View.GONE);

                } else {
                    activity.emailSwitch.setChecked(true);

                    activity.emailLayout.setVisibility(View.VISIBLE);

                    // Mode 0 selects one string resource and every other mode selects the second
                    // one. The sound mode below uses the same pair.
                    if (activity.alarmSettings.getEmailMode() == 0) {
                        activity.emailModeText.setText(activity.getResources().getString(2131296505));
                    } else {
                        activity.emailModeText.setText(activity.getResources().getString(2131296504));
                    }
                }
                int soundEnabled = activity.alarmSettings.getSoundEnabled();

                if (soundEnabled == 0) {
                    activity.soundLayout.setVisibility(View.GONE);

                } else {
                    activity.soundSwitch.setChecked(true);

                    activity.soundLayout.setVisibility(View.VISIBLE);

                    if (activity.alarmSettings.getSoundMode() == 0) {
                        activity.soundModeText.setText(activity.getResources().getString(2131296505));
                    } else {
                        activity.soundModeText.setText(activity.getResources().getString(2131296504));
                    }
                }
                // As with PIR, any nonzero LED value checks the switch.
                int ledSwitch = activity.alarmSettings.getLedEnabled();
                if (ledSwitch == 0) {
                    activity.ledSwitch.setChecked(false);
                } else {
                    activity.ledSwitch.setChecked(true);
                }

                // A record duration of 0 unchecks the switch and hides its layout. Any other value
                // is shown as a number, for example 15 as "15".
                if (activity.alarmSettings.getRecordDuration() == 0) {
                    activity.recordSwitch.setChecked(false);
                    activity.recordLayout.setVisibility(View.GONE);

                } else {
                    activity.recordLayout.setVisibility(View.VISIBLE);
                    activity.recordSwitch.setChecked(true);

                    activity.recordDurationText.setText(String.valueOf(activity.alarmSettings
                            .getRecordDuration()));
                }

                // A timeout of 0 shows a fixed string resource instead of the number.
                if (activity.alarmSettings.getTimeout() == 0) {

                    activity.timeoutText.setText(activity.getResources().getString(2131296508));

                } else
                    activity.timeoutText.setText(String.valueOf(activity.alarmSettings.getTimeout()));

                // This test needs PIR or email to be exactly 1. A PIR value of 2 shows the PIR
                // layout above, but the extra layout stays hidden unless email is 1.
                if ((1 == activity.alarmSettings.getPirEnabled()) || (1 ==
                        activity.alarmSettings.getEmailEnabled())) {
                    activity.extraLayout.setVisibility(View.VISIBLE);

                } else {
                    activity.extraLayout.setVisibility(View.GONE);
                }

                break;
            // Code 4 only clears the record duration text and leaves alarmSettings unchanged.
            case 4:
                activity.recordDurationText.setText("");
                break;
        }
    }
}
