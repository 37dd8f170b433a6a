/*
 * Hides the play screen's control view, waits about two seconds off the UI thread, then shows it
 * again and calls restoreControls(). PtzPressTouchListener starts it when a press ends.
 */
package object.p2pcamcommon.client;

import android.os.AsyncTask;

class DelayedShowControlsTask extends AsyncTask<Void, String, Void> {
    final PtzPressTouchListener listener;
    
    DelayedShowControlsTask(PtzPressTouchListener listener) {
        this.listener = listener;
    }
    
    protected Void doInBackground(Void... params) {
        try {
            // An interrupt only cuts the wait short. Null is still returned, so onPostExecute
            // shows the controls early instead of skipping them.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    protected void onPostExecute(Void result) {
        this.listener.activity.controlView.setVisibility(0);
        this.listener.activity.restoreControls();
    }
    
    protected void onPreExecute() {
        this.listener.activity.controlView.setVisibility(8);
    }
}
