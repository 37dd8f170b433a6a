package object.p2pcamcommon.client;

import android.os.AsyncTask;
import android.view.View;

import com.oblator.swit.smartqlinker.R;

import object.p2pipcam.thread.ChannelLoaderThread;

/**
 * Starts a fresh ChannelLoaderThread, waits six seconds, then swaps the channel list for the
 * channel image.
 */
class ChannelLoadTask extends AsyncTask {
    final PlayActivity activity;

    ChannelLoadTask(final PlayActivity activity) {
        this.activity = activity;
    }

    protected Void waitSixSeconds(final Void... array) {
        try {
            // A fixed wait; the task never checks whether the loader has finished.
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
        // Each run replaces channelLoader; any earlier thread is not stopped here.
        this.activity.channelLoader = new ChannelLoaderThread(this.activity.channelContext, this.activity.sessionId, this.activity.channelList, this.activity.channelUser, this.activity.channelPassword);
        this.activity.channelLoader.start();
        super.onPreExecute();
    }

    protected Object doInBackground(final Object... array) {
        return this.waitSixSeconds((Void[]) array);
    }
}
