/*
 * Fills the date and time settings screen from timeSettings. Code 3 marks the data as loaded,
 * closes the progress dialog, and sets the DST check box and layout, the zone text and a raw time
 * text. showTimeZone then replaces that raw text with a formatted time and sets the zone name.
 * Codes 0 and 1 show a message, and code 1 also closes the activity. Zone offsets that have no
 * case in showTimeZone leave the raw text and the previous zone name in place.
 */
package object.p2pcamcommon.client;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

class SettingDateHandler extends Handler {
    final SettingDateActivity activity;

    SettingDateHandler(final SettingDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // Codes 0 and 1 differ only in the message and in whether the activity is closed
            // afterwards.
            case 0:
                activity.showMessage(2131296437);
                break;
            case 1:
                activity.showMessage(2131296436);
                activity.finish();
                break;

            case 3:
                // The fields are filled even when the dismiss task has already closed the dialog.
                activity.dataLoaded = true;
                if (activity.progressDialog.isShowing()) {
                    activity.progressDialog.cancel();
                }

                // Only 1 counts as DST on. Any other value unchecks the box and hides the DST
                // layout.
                int isDst = activity.timeSettings.isDst();

                if (isDst == 1) {
                    activity.dstCheckBox.setChecked(true);
                    activity.dstLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.dstCheckBox.setChecked(false);
                    activity.dstLayout.setVisibility(View.GONE);
                }
                activity.zoneText.setText(activity.timeSettings.getZoneName());
                // This raw text stays on screen only when showTimeZone finds no case for the
                // offset; otherwise it is overwritten straight away.
                activity.timeText.setText("longtime:"+activity.timeSettings.getTime());
                showTimeZone();

                break;
        }

    }

    /**
     * Treats getTime as seconds and getZoneOffset as seconds. Each case multiplies the time by
     * 1000, passes it to formatTime with a fixed GMT zone ID, and sets the zone name from a string
     * resource.
     */
    @SuppressWarnings("deprecation")
    private void showTimeZone() {
        int now = activity.timeSettings.getTime();
        Log.d("tag", "now:" + activity.timeSettings.getTime());

        // Boxing into Long makes each product below a long multiplication, so a time of
        // 2,000,000,000 becomes 2,000,000,000,000 instead of overflowing int.
        Long l = new Long(now);
        // The sign of the offset is the reverse of the label: -28800 seconds is -8 hours and is
        // shown as GMT+08:00, while 3600 is shown as GMT-01:00. An offset with no case, such as
        // 43200 or 1800, sets nothing.
        switch (activity.timeSettings.getZoneOffset()) {
            // -43200 is -12 hours, the most negative offset handled, and is labelled GMT+12:00.
            case -43200:
                activity.timeText.setText(activity.formatTime(
                        l.longValue() * 1000, "GMT+12:00"));
                activity.zoneNameText.setText(2131296431);
                break;
            case -39600:
                activity.timeText.setText(activity.formatTime(
                        l.longValue() * 1000, "GMT+11:00"));
                activity.zoneNameText.setText(2131296430);
                break;
            case -36000:
                activity.timeText.setText(activity.formatTime(
                        l.longValue() * 1000, "GMT+10:00"));
                activity.zoneNameText.setText(2131296429);
                break;
            // -34200 / 3600 = -9.5, so this is a half hour case labelled GMT+09:30.
            case -34200:
                activity.timeText.setText(activity.formatTime(
                        l.longValue() * 1000, "GMT+09:30"));
                activity.zoneNameText.setText(2131296428);
                break;
            case -32400:
                activity.timeText.setText(activity.formatTime(
                        l.longValue() * 1000, "GMT+09:00"));
                activity.zoneNameText.setText(2131296427);
                break;
            case -28800:

                activity.timeText.setText(activity.formatTime(
                        l.longValue() * 1000, "GMT+08:00"));
                activity.zoneNameText.setText(2131296426);
                break;
            case -25200:

                activity.timeText.setText(activity.formatTime(
                        l.longValue() * 1000, "GMT+07:00"));
                activity.zoneNameText.setText(2131296425);
                break;
            case -21600:

                activity.timeText.setText(activity.formatTime(
                        l.longValue() * 1000, "GMT+06:00"));
                activity.zoneNameText.setText(2131296424);
                break;
            // -19800 / 3600 = -5.5, labelled GMT+05:30. -16200 and -12600 below are the other
            // negative half hour offsets.
            case -19800:

                activity.timeText.setText(activity.formatTime(
                        l.longValue() * 1000, "GMT+05:30"));
                activity.zoneNameText.setText(2131296423);
                break;
            case -18000:

                activity.timeText.setText(activity.formatTime(
                        l.longValue() * 1000, "GMT+05:00"));
                activity.zoneNameText.setText(2131296422);
                break;
            case -16200:
                activity.timeText.setText(activity.formatTime(
                        l.longValue() * 1000, "GMT+04:30"));
                activity.zoneNameText.setText(2131296421);
                break;
            case -14400:
                activity.timeText.setText(activity.formatTime(
                        l.longValue() * 1000, "GMT+04:00"));
                activity.zoneNameText.setText(2131296420);
                break;
            case -12600:
                activity.timeText.setText(activity.formatTime(
                        l.longValue() * 1000, "GMT+03:30"));
                activity.zoneNameText.setText(2131296419);
                break;
            case -10800:
                activity.timeText.setText(activity.formatTime(
                        l.longValue() * 1000, "GMT+03:00"));
                activity.zoneNameText.setText(2131296418);
                break;
            case -7200:
                activity.timeText.setText(activity.formatTime(
                        l.longValue() * 1000, "GMT+02:00"));
                activity.zoneNameText.setText(2131296417);
                break;
            case -3600:
                activity.timeText.setText(activity.formatTime(
                        l.longValue() * 1000, "GMT+01:00"));
                activity.zoneNameText.setText(2131296416);
                break;
            // An offset of 0 uses the plain ID GMT, with no sign and no hours.
            case 0:
                activity.timeText.setText(activity.formatTime(
                        l.longValue() * 1000, "GMT"));
                activity.zoneNameText.setText(2131296415);
                break;
            case 3600:
                activity.timeText.setText(activity.formatTime(
                        l.longValue() * 1000, "GMT-01:00"));
                activity.zoneNameText.setText(2131296414);
                break;
            case 7200:
                activity.timeText.setText(activity.formatTime(
                        l.longValue() * 1000, "GMT-02:00"));
                activity.zoneNameText.setText(2131296413);
                break;
            case 10800:
                activity.timeText.setText(activity.formatTime(
                        l.longValue() * 1000, "GMT-03:00"));
                activity.zoneNameText.setText(2131296412);
                break;
            // 12600 / 3600 = 3.5, the only half hour offset handled on the positive side, labelled
            // GMT-03:30.
            case 12600:
                activity.timeText.setText(activity.formatTime(
                        l.longValue() * 1000, "GMT-03:30"));
                activity.zoneNameText.setText(2131296411);
                break;

            case 14400:
                activity.timeText.setText(activity.formatTime(
                        l.longValue() * 1000, "GMT-04:00"));
                activity.zoneNameText.setText(2131296410);
                break;

            case 18000:
                activity.timeText.setText(activity.formatTime(
                        l.longValue() * 1000, "GMT-05:00"));
                activity.zoneNameText.setText(2131296409);
                break;

            case 21600:
                activity.timeText.setText(activity.formatTime(
                        l.longValue() * 1000, "GMT-06:00"));
                activity.zoneNameText.setText(2131296408);
                break;

            case 25200:
                activity.timeText.setText(activity.formatTime(
                        l.longValue() * 1000, "GMT-07:00"));
                activity.zoneNameText.setText(2131296407);
                break;

            case 28800:
                activity.timeText.setText(activity.formatTime(
                        l.longValue() * 1000, "GMT-08:00"));
                activity.zoneNameText.setText(2131296406);
                break;

            case 32400:
                activity.timeText.setText(activity.formatTime(
                        l.longValue() * 1000, "GMT-09:00"));
                activity.zoneNameText.setText(2131296405);
                break;

            case 36000:
                activity.timeText.setText(activity.formatTime(
                        l.longValue() * 1000, "GMT-10:00"));
                activity.zoneNameText.setText(2131296404);
                break;

            // 39600 (11 hours) is the largest offset handled. There is no case for 43200, so that
            // value keeps the raw text.
            case 39600:
                activity.timeText.setText(activity.formatTime(
                        l.longValue() * 1000, "GMT-11:00"));
                activity.zoneNameText.setText(2131296403);
                break;
        }
    }

}
