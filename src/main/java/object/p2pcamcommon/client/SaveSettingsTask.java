package object.p2pcamcommon.client;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.oblator.swit.smartqlinker.R;

/**
 * Saves the SD settings: sends what applySettings sends and keeps waitDialog up while busy, until the
 * camera's answer reaches the screen's handler (which clears busy and closes the screen on success) or
 * ten seconds pass.
 */
class SaveSettingsTask extends AsyncTask<Void, Void, Void> {
    final SettingSDCardActivity activity;

    SaveSettingsTask(SettingSDCardActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.busy = activity.applySettings();
        if (activity.busy) {
            activity.waitDialog = new ProgressDialog(activity);
            activity.waitDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            activity.waitDialog.setMessage(activity.getString(R.string.dialog_please_wait));
            activity.waitDialog.setCancelable(false);
            activity.waitDialog.show();
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        for (int i = 0; i < 100 && activity.busy; i++) {
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                return null;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (activity.busy) {
            activity.busy = false;
            activity.showToast(R.string.sdcard_set_failed);
        }
        if (activity.waitDialog != null && activity.waitDialog.isShowing()) {
            activity.waitDialog.cancel();
        }
    }
}
