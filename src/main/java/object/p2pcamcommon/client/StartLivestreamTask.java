/*
 * Restarts the live stream of each camera in playingDids behind a progress dialog. onPreExecute
 * sets the dialog's message and makes it non-cancelable, the background step starts the streams,
 * and onPostExecute cancels the dialog.
 */
package object.p2pcamcommon.client;

import android.os.AsyncTask;
import android.util.Log;

import com.oblator.swit.smartqlinker.R;

import object.p2pipcam.nativecaller.NativeCaller;

class StartLivestreamTask extends AsyncTask<Void, Void, Void> {
    final IpcamClientActivityFour activity;

    StartLivestreamTask(IpcamClientActivityFour activity) {
        this.activity = activity;
    }

    protected Void runInBackground(Void... params) {
        // Each camera waits 1 s before its control command and stream start, so three cameras are
        // done after about 3 s.
        for (int i = 0; i < activity.playingDids.size(); i++) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            NativeCaller.PPPPCameraControl((String) activity.playingDids.get(i), 0, 1);
            NativeCaller.StartPPPPLivestream((String) activity.playingDids.get(i), 10);
            Log.d("IpcamClientActivity", "StartPPPPLivestream()");
        }
        return null;
    }

    protected void showResult(Void params) {
        activity.progressDialog.cancel();
    }

    @Override
    protected Void doInBackground(Void... params) {
        return runInBackground(params);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        showResult(aVoid);
    }

    @Override
    protected void onPreExecute() {
        // The dialog is only configured here, not shown.
        activity.progressDialog.setMessage(activity.getString(R.string.dialog_please_wait));
        activity.progressDialog.setCancelable(false);
    }
}
