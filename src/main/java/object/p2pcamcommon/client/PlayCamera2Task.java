/*
 * Opens the full player for the camera in slot 2. onPreExecute builds the activity's playIntent
 * from slot 2's name and view tag. doInBackground stops every other stream in playingCameraIds,
 * 300 ms apart. onPostExecute clears isOpeningPlayer and starts PlayActivity for a result with
 * request code 2. AsyncTask runs these three steps in that order, so the intent is complete before
 * it is launched.
 */
package object.p2pcamcommon.client;

import android.content.Intent;
import android.os.AsyncTask;

import com.oblator.swit.smartqlinker.R;

import object.p2pipcam.nativecaller.NativeCaller;

class PlayCamera2Task extends AsyncTask<Void, Void, Void> {
	final IpcamClientActivityFour activity;
    
    PlayCamera2Task(IpcamClientActivityFour activityFour) {
        super();
        activity = activityFour;
    }

	protected Void stopOtherStreams(Void... params) {
        // The tag is read again on each pass. For example, with ids A, B and C and slot 2 showing
        // B, A and C are stopped and the loop takes about 600 ms. Stopped ids stay in the list.
        for(int i = 0; i < activity.playingCameraIds.size(); i++)
            if(!((String)activity.playingCameraIds.get(i)).equals(activity.cameraView2.getTag().toString())) {
                NativeCaller.StopPPPPLivestream((String)activity.playingCameraIds.get(i));
                try {
                    Thread.sleep(300L);
                }
                catch(InterruptedException e) {
                    e.printStackTrace();
                }
            }
        return null;
    }

    protected void startPlayActivity(Void result) {
        activity.isOpeningPlayer = false;
        activity.startActivityForResult(activity.playIntent, 2);
        activity.overridePendingTransition(R.anim.out_to_right, 2130968596);
    }

    @Override
    protected Void doInBackground(Void... params) {
        return stopOtherStreams(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        startPlayActivity(result);
    }
    
    @Override
    protected void onPreExecute() {
        activity.playIntent = new Intent(activity, PlayActivity.class);
        activity.playIntent.putExtra("play_four_tag", 1);
        activity.playIntent.putExtra("camera_type", 1);
        activity.playIntent.putExtra("stream_type", 3);
        activity.playIntent.putExtra("camera_name", (new StringBuilder(String.valueOf(activity.getString(2131296569)))).append("---").append(activity.cameraName2).toString());
        activity.playIntent.putExtra("cameraid", activity.cameraView2.getTag().toString());
    }
}
