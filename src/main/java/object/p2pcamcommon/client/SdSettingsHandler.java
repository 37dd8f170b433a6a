/*
 * Turns camera replies into screen changes on the handler's thread. Message 2 carries the card
 * settings in arg1, arg2 and an int array in obj. Messages 1 and 0 end a save by clearing busy,
 * which SaveSettingsTask checks every 100 ms.
 */
package object.p2pcamcommon.client;

import android.os.Handler;
import android.os.Message;

import com.oblator.swit.smartqlinker.R;

/**
 * SD settings screen: 2 the camera's settings arrived, 1 saved (toast and close), 0 not saved; a save
 * result ends the wait of SaveSettingsTask (busy).
 */
class SdSettingsHandler extends Handler {
    final SettingSDCardActivity activity;

    SdSettingsHandler(SettingSDCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                // The load dialog may already be gone, for example after SdLoadTimeoutTask
                // dismissed it, so it is closed only when still showing.
                if (activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                activity.showSettings(msg.arg1, msg.arg2, (int[]) msg.obj);
                break;
            case 1:
                // Clearing busy lets SaveSettingsTask leave its loop early. Its onPostExecute then
                // sees busy false and shows no failure toast of its own, so the user gets exactly
                // one toast.
                activity.busy = false;
                activity.showToast(R.string.sdcard_set_success);
                activity.finish();
                activity.overridePendingTransition(2130968598, R.anim.my_scale_action);
                break;
            case 0:
                activity.busy = false;
                activity.showToast(R.string.sdcard_set_failed);
                break;
            default:
                break;
        }
    }
}
