/*
 * Sends PTZ code 6 while a labelled popup is shown. onPreExecute, on the UI thread, sets ptzBusy
 * and shows ptzPopup with the player_topleft text centred on playerView. doInBackground sends the
 * code and holds for one second on a worker thread, and onPostExecute closes the popup and clears
 * ptzBusy.
 */
package object.p2pcamcommon.client;

import android.os.AsyncTask;
import android.view.Gravity;

import com.oblator.swit.smartqlinker.R;

import object.p2pipcam.nativecaller.NativeCaller;

class PtzCommand6Task extends AsyncTask {
    final PlayActivity activity;

    PtzCommand6Task(final PlayActivity activity) {
        this.activity = activity;
    }

    protected Void sendPtzCommand(final Void... array) {
        NativeCaller.PPPPPTZControl(this.activity.sessionId, 6);
        try {
            // The one-second hold keeps the popup visible; an interrupt only shortens it, and null
            // is still returned so onPostExecute runs.
            Thread.sleep(1000L);
            return null;
        } catch (InterruptedException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    protected void dismissPopup(final Void void1) {
        if (this.activity.ptzPopup != null && this.activity.ptzPopup.isShowing()) {
            this.activity.ptzPopup.dismiss();
        }
        this.activity.ptzBusy = false;
    }

    protected void onPostExecute(Object o) {
        this.dismissPopup((Void) o);
    }

    protected void onPreExecute() {
        this.activity.ptzBusy = true;
        // Closing a showing popup first lets the next check pass, so the label always changes to
        // this command's text. With a null ptzPopup, only the code and ptzBusy change.
        if (this.activity.ptzPopup != null && this.activity.ptzPopup.isShowing()) {
            this.activity.ptzPopup.dismiss();
        }
        if (this.activity.ptzPopup != null && !this.activity.ptzPopup.isShowing()) {
            this.activity.ptzPopupText.setText(R.string.player_topleft);
            this.activity.ptzPopup.showAtLocation(this.activity.playerView, Gravity.CENTER, 0, 0);
        }
    }

    protected Object doInBackground(final Object... array) {
        return this.sendPtzCommand((Void[]) array);
    }
}
