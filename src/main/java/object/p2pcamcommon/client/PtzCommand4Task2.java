/*
 * Sends PTZ command 4 to the device in the background and marks the activity busy while a tip
 * popup shows this command's text. The order is: onPreExecute sets isPtzBusy and shows the tip on
 * the UI thread, doInBackground sends the command and holds for 1 second, and onPostExecute hides
 * the tip and clears isPtzBusy.
 */
package object.p2pcamcommon.client;

import android.os.AsyncTask;
import android.view.Gravity;

import com.oblator.swit.smartqlinker.R;

import object.p2pipcam.nativecaller.NativeCaller;

class PtzCommand4Task2 extends AsyncTask<Void, Void, Void> {
    final PlayActivitySport activity;

    PtzCommand4Task2(PlayActivitySport activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        NativeCaller.PPPPPTZControl(this.activity.deviceId, 4);
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (this.activity.tipPopupWindow != null && this.activity.tipPopupWindow.isShowing()) {
            this.activity.tipPopupWindow.dismiss();
        }
        this.activity.isPtzBusy = false;
    }

    @Override
    protected void onPreExecute() {
        this.activity.isPtzBusy = true;
        // A tip that is already showing is closed first, so the next check finds it hidden and
        // shows it again with this command's message.
        if (this.activity.tipPopupWindow != null && this.activity.tipPopupWindow.isShowing()) {
            this.activity.tipPopupWindow.dismiss();
        }
        if (this.activity.tipPopupWindow != null && !this.activity.tipPopupWindow.isShowing()) {
            this.activity.tipTextView.setText(R.string.otherPtzCmd4);
            this.activity.tipPopupWindow.showAtLocation(this.activity.playView, Gravity.CENTER, 0, 0);
        }
    }
}
