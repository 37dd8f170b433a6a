/*
 * Starts recording when the task begins and, after a 6-second background wait, replaces the
 * loading view with the channel status image. onPreExecute creates and starts a RecordThread on
 * the UI thread. DelayedImageRevealTask later stops that same recordThread.
 */
package object.p2pcamcommon.client;

import android.os.AsyncTask;

import com.oblator.swit.smartqlinker.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import object.p2pipcam.video.RecordThread;

class StartConnectionTask extends AsyncTask<Void, Void, Void> {
    final PlayActivitySport activity;

    StartConnectionTask(PlayActivitySport activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            Thread.sleep(6000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Visibility 8 is View.GONE and 0 is View.VISIBLE.
        this.activity.loadingView.setVisibility(8);
        this.activity.statusImage.setVisibility(0);
        this.activity.statusImage.setImageResource(R.drawable.circle_channel);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        // Width and height are passed once as ints, so a later size change does not reach this
        // thread. The name is the device id plus a yyyyMMddHHmmss timestamp; Locale.US keeps its
        // digits ASCII.
        this.activity.recordThread = new RecordThread(this.activity, this.activity.deviceId, this.activity.videoHandler, this.activity.videoWidth, this.activity.videoHeight,
                this.activity.deviceId + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()));
        this.activity.recordThread.start();
        super.onPreExecute();
    }
}
