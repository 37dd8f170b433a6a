/*
 * Splits the work over the AsyncTask phases. onPreExecute, on the UI thread, creates the recorder
 * and stores it in activity.channelLoader, doInBackground only sleeps on a worker thread, and
 * onPostExecute, back on the UI thread, changes the views. DelayedChannelImageTask later stops the
 * recorder through that same field, so this task has to run first.
 */
package object.p2pcamcommon.client;

import android.os.AsyncTask;
import android.view.View;

import com.oblator.swit.smartqlinker.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import object.p2pipcam.video.RecordThread;

/**
 * Starts a fresh recording (RecordThread), waits six seconds, then swaps the progress view for the
 * recording image.
 */
class ChannelLoadTask extends AsyncTask {
    final PlayActivity activity;

    ChannelLoadTask(final PlayActivity activity) {
        this.activity = activity;
    }

    protected Void waitSixSeconds(final Void... array) {
        try {
            Thread.sleep(6000L);
            System.out.println("6喵");
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    protected void showChannelView(final Void void1) {
        this.activity.channelLayout.setVisibility(View.GONE);
        this.activity.channelImage.setVisibility(View.VISIBLE);
        this.activity.channelImage.setImageResource(R.drawable.circle_channel);
        super.onPostExecute(void1);
    }

    protected void onPostExecute(Object o) {
        this.showChannelView((Void) o);
    }

    protected void onPreExecute() {
        // The file name is the session id followed by 14 digits from year down to second;
        // Locale.US keeps those digits ASCII under any device locale. Any earlier channelLoader
        // value is overwritten.
        this.activity.channelLoader = new RecordThread(this.activity.channelContext, this.activity.sessionId, null, this.activity.videoWidth, this.activity.videoHeight,
                this.activity.sessionId + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()));
        // The recorder is started only after it is assigned, so the field already refers to the
        // running thread.
        this.activity.channelLoader.start();
        super.onPreExecute();
    }

    protected Object doInBackground(final Object... array) {
        return this.waitSixSeconds((Void[]) array);
    }
}
