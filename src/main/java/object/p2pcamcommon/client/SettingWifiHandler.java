/*
 * Applies Wi-Fi screen results to SettingWifiActivity on the handler's thread. The activity's
 * callbacks post here, so the views are touched only from that thread.
 */
package object.p2pcamcommon.client;

import android.os.Handler;
import android.os.Message;

import com.oblator.swit.smartqlinker.R;

/** Wi-Fi screen: 3 the current network (obj), 2 a scanned network, 1 set (toast, close), 0 not set. */
class SettingWifiHandler extends Handler {
    final SettingWifiActivity activity;

    SettingWifiHandler(SettingWifiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                activity.currentText.setText((String) msg.obj);
                break;
            case 2:
                // arg1 and arg2 carry security and channel, in that order, as onRecordSettings
                // posted them.
                activity.addNetwork((String) msg.obj, msg.arg1, msg.arg2);
                break;
            case 1:
                activity.showToast(R.string.setwififinish);
                activity.finish();
                break;
            case 0:
                activity.showToast(R.string.camera_set_failed);
                break;
            default:
                break;
        }
    }
}
