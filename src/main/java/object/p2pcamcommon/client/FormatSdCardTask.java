package object.p2pcamcommon.client;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.oblator.swit.smartqlinker.R;

import object.p2pipcam.nativecaller.NativeCaller;

/**
 * Formats the camera's SD card: sends the command, waits while a dialog shows, then closes this screen
 * and the settings hub ("myback").
 */
class FormatSdCardTask extends AsyncTask<Void, Void, Void> {
    final SettingSDCardActivity activity;

    FormatSdCardTask(SettingSDCardActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.busy = true;
        NativeCaller.FormatSD(activity.cameraId);
        activity.waitDialog = new ProgressDialog(activity);
        activity.waitDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        activity.waitDialog.setMessage(activity.getString(R.string.set_sd_format_show1));
        activity.waitDialog.setCancelable(false);
        activity.waitDialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            Thread.sleep(20000L);
        } catch (InterruptedException e) {
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.busy = false;
        if (activity.waitDialog.isShowing()) {
            activity.waitDialog.cancel();
        }
        activity.sendBroadcast(new Intent("myback"));
        activity.finish();
        activity.overridePendingTransition(2130968598, R.anim.my_scale_action);
    }
}
