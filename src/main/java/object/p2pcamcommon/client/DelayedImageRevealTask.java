/*
 * Stops the activity's recording thread, waits 3 seconds in the background, then shows the status
 * image with a fixed drawable in place of the progress and loading views.
 */
package object.p2pcamcommon.client;

import android.os.AsyncTask;

import com.oblator.swit.smartqlinker.R;

class DelayedImageRevealTask extends AsyncTask<Void, Void, Void> {
    final PlayActivitySport activity;

    DelayedImageRevealTask(PlayActivitySport activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        this.activity.statusImage.setImageResource(R.drawable.circle_baifeng_nl_b);
        // Visibility 8 is View.GONE and 0 is View.VISIBLE.
        this.activity.progressView.setVisibility(8);
        this.activity.loadingView.setVisibility(8);
        this.activity.statusImage.setVisibility(0);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        // onPreExecute runs on the UI thread before the wait, so recording stops at once.
        // recordThread must already be set here, for example by StartConnectionTask.
        this.activity.recordThread.stopRecord();
        super.onPreExecute();
    }
}
