/*
 * Text watcher for the FTP settings fields that writes each edit into activity.ftpSettings in
 * afterTextChanged, with viewId, fixed at construction, choosing the field. Server, user, password
 * and path are copied as typed. Port is parsed, and parse failures are ignored. Interval is parsed
 * and capped at 3600: larger or unparsable text is rejected by sending code 4 to the activity's
 * handler and showing a message. The before and on change callbacks do nothing.
 */
package object.p2pcamcommon.client;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.oblator.swit.smartqlinker.R;

class SettingFtpTextWatcher implements TextWatcher {
    final SettingFtpActivity activity;
    /**
     * This must match one of the six edit ids in the switch; any other id makes every edit a
     * no-op.
     */
    private int viewId;

    public SettingFtpTextWatcher(final SettingFtpActivity activity, int viewId) {
        this.activity = activity;
        this.viewId = viewId;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String content = s.toString();
        switch (viewId) {
            case R.id.server_edit:
                activity.ftpSettings.setServer(content);
                break;
            case R.id.port_edit:

                // An empty port keeps the previous value. Non-digits or values outside int range
                // make parseInt throw NumberFormatException, and the previous value is kept.
                if (!TextUtils.isEmpty(content)) {
                    try {
                        activity.ftpSettings.setPort(Integer.parseInt(content));
                    } catch (NumberFormatException e) {
                        // previous value kept
                    }
                }
                break;
            case R.id.user_edit:
                activity.ftpSettings.setUser(content);
                break;
            case R.id.password_edit:
                activity.ftpSettings.setPassword(content);
                break;
            case R.id.path_edit:
                activity.ftpSettings.setPath(content);
                break;
            case R.id.interval_edit:
                String timestr = s.toString();
                // Empty interval text stores 0 instead of keeping the old value, which the port
                // field keeps.
                if (!TextUtils.isEmpty(timestr)) {
                    int interval;
                    try {
                        interval = Integer.parseInt(timestr);
                    } catch (NumberFormatException e) {
                        // Unparsable text, such as 99999999999 or abc, becomes MAX_VALUE so that
                        // it takes the rejecting branch below.
                        interval = Integer.MAX_VALUE;
                    }
                    // 3600 is accepted and 3601 is not. Negative numbers such as -5 pass this
                    // check and are stored.
                    if (interval <= 3600) {
                        activity.ftpSettings.setInterval(interval);
                    } else {
                        // SettingFtpHandler handles code 4 later on its own thread and clears the
                        // interval text. ftpSettings keeps its previous interval.
                        activity.handler.sendEmptyMessage(4);
                        activity.showMessage(2131296510);
                    }
                } else {
                    activity.ftpSettings.setInterval(0);
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

}
