/*
 * Switches from the four-view screen to full-screen play of slot 4's camera. onPreExecute fills
 * playIntent on the UI thread, the background step stops every other playing stream, and
 * onPostExecute clears isShowing and opens PlayActivity for result with request code 2.
 */
package object.p2pcamcommon.client;

import android.content.Intent;
import android.os.AsyncTask;

import com.oblator.swit.smartqlinker.R;

import object.p2pipcam.nativecaller.NativeCaller;

class OpenPlayTask extends AsyncTask<Void, Void, Void> {
    final IpcamClientActivityFour activity;
    OpenPlayTask(IpcamClientActivityFour activity) {
        this.activity = activity;
    }

    protected Void runInBackground(Void... params) {
        // Streams are stopped one at a time with a 300 ms gap; for example, three other cameras
        // add about 0.9 s before the play screen opens.
        for (int m = 0; m < activity.playingDids.size(); m++) {
            // Only slot 4's own camera keeps streaming.
            if (!((String) activity.playingDids.get(m)).equals(activity.previewImage4.getTag().toString())) {
                NativeCaller.StopPPPPLivestream((String) activity.playingDids.get(m));
                try {
                    Thread.sleep(300L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    protected void showResult(Void aVoid) {
        activity.isShowing = false;
        // overridePendingTransition takes effect only right after the activity is started, so
        // these two calls must stay together.
        activity.startActivityForResult(activity.playIntent,2);
        activity.overridePendingTransition(R.anim.out_to_right,R.anim.in_from_left);//这个可以设置进入和离开的动画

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
        activity.playIntent = new Intent(activity, PlayActivity.class);
        activity.playIntent.putExtra("play_four_tag",1);//表明是四路回来的
        activity.playIntent.putExtra("camera_type", 1);
        activity.playIntent.putExtra("stream_type", 3);
        activity.playIntent.putExtra("camera_name", activity.getString(2131296571) + "---" + activity.cameraName4);
        activity.playIntent.putExtra("cameraid",activity.previewImage4.getTag().toString());
    }
}
