/*
 * Ends the recording that ChannelLoadTask started and, after a pause, returns the channel area to
 * its idle image. The stop is sent at once in onPreExecute on the UI thread; only the view change
 * waits for the worker's sleep.
 */
package object.p2pcamcommon.client;

import android.os.AsyncTask;
import android.view.View;

import com.oblator.swit.smartqlinker.R;

/**
 * Stops the recording (channelLoader), waits three seconds, then hides the loading and channel views and
 * shows the channel image.
 */
class DelayedChannelImageTask extends AsyncTask {
    final PlayActivity activity;

    DelayedChannelImageTask(final PlayActivity activity) {
        this.activity = activity;
    }

    protected Void waitThreeSeconds(final Void... array) {
        try {
            Thread.sleep(3000L);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    protected void showChannelImage(final Void void1) {
        // This image differs from the circle_channel one that ChannelLoadTask sets, and
        // loadingView is hidden here as well.
        this.activity.channelImage.setImageResource(R.drawable.circle_baifeng_nl_b);
        this.activity.loadingView.setVisibility(View.GONE);
        this.activity.channelLayout.setVisibility(View.GONE);
        this.activity.channelImage.setVisibility(View.VISIBLE);
        super.onPostExecute(void1);
    }

    protected void onPostExecute(Object o) {
        this.showChannelImage((Void) o);
    }

    protected void onPreExecute() {
        // channelLoader must already be set by ChannelLoadTask, or this throws
        // NullPointerException before the task starts.
        this.activity.channelLoader.stopRecord();
        super.onPreExecute();
    }

    protected Object doInBackground(final Object... array) {
        return this.waitThreeSeconds((Void[]) array);
    }
}
