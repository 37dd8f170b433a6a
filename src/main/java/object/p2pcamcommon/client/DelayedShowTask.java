/*
 * Hides the activity's controlBar, waits two seconds off the UI thread, then shows the bar again
 * and calls showControls. PressFeedbackTouchListener launches it on finger release, and it reaches
 * the activity through that listener.
 */
package object.p2pcamcommon.client;

import android.os.AsyncTask;
import android.view.View;

class DelayedShowTask extends AsyncTask {
    final PressFeedbackTouchListener parent;

    DelayedShowTask(final PressFeedbackTouchListener parent) {
        this.parent = parent;
    }

    protected void showView(final Void void1) {
        // Runs on the UI thread after the wait; an interrupted sleep only shortens the delay.
        this.parent.activity.controlBar.setVisibility(View.VISIBLE);
        this.parent.activity.showControls();
    }

    protected Void waitTwoSeconds(final Void... array) {
        try {
            Thread.sleep(2000L);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    protected void onPostExecute(Object o) {
        this.showView((Void) o);
    }

    protected void onPreExecute() {
        this.parent.activity.controlBar.setVisibility(View.GONE);
    }

    protected Object doInBackground(final Object... array) {
        return this.waitTwoSeconds((Void[]) array);
    }
}
