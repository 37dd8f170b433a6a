/*
 * Stops all live streams and then opens PlayActivity for the camera held by cameraViewFour.
 * onPreExecute shows a non-cancelable progress dialog and builds activity.playIntent on the UI
 * thread. doInBackground stops each stream in playingCameraIds. onPostExecute closes the dialog,
 * clears the running flag and the bitmap references, and starts the player with a slide
 * transition.
 */
package object.p2pcamcommon.client;

import android.content.Intent;
import android.os.AsyncTask;

import com.oblator.swit.smartqlinker.R;

import object.p2pipcam.nativecaller.NativeCaller;

class StopAllAndPlayTask extends AsyncTask<Void, Void, Void>{
	
	final IpcamClientActivityFourTest activity;
	
	StopAllAndPlayTask(IpcamClientActivityFourTest ipcamclientactivityfourtest){
		activity=ipcamclientactivityfourtest;
	}

	@Override
	protected void onPreExecute() {
		 activity.progressDialog.setMessage(activity.getResString(R.string.all_stop_progress));
		 activity.progressDialog.setCancelable(false);
		 activity.progressDialog.show();
		 
		// The camera id is taken from cameraViewFour's tag when the task starts, before any stream
		// is stopped.
		activity.playIntent = new Intent(activity, PlayActivity.class);
		activity.playIntent.putExtra("play_four_tag", 1);
		activity.playIntent.putExtra("camera_type", 1);
		activity.playIntent.putExtra("stream_type",3);
		activity.playIntent.putExtra("camera_name", activity.getResString(R.string.camera_one)+"---"+activity.cameraNameFour);
		activity.playIntent.putExtra("cameraid",activity.cameraViewFour.getTag().toString());
	}

	protected Void stopAllStreams(Void... params) {
		// Each stop is followed by a 500 ms pause and the loop by one more second, so three
		// cameras take about 2.5 seconds before the player opens.
		for (int i = 0; i < activity.playingCameraIds.size(); i++) {
			NativeCaller.StopPPPPLivestream(activity.playingCameraIds.get(i));
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	protected void launchPlayer(Void result) {
		activity.progressDialog.cancel();
		activity.isRunning = false;
		// The activity's bitmap references are released and isRunning is cleared before
		// startActivity, so the four-tile screen holds no frames while the player is shown.
		activity.defaultBitmap = null;
		activity.bitmapOne = null;
		activity.bitmapTwo = null;
		activity.bitmapThree = null;
		activity.bitmapFour = null;
		activity.startActivity(activity.playIntent);
		activity.overridePendingTransition(R.anim.out_to_right, R.anim.in_from_left);		
	}
	
	

	@Override
	protected Void doInBackground(Void... params) {
		return this.stopAllStreams(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		this.launchPlayer(result);
	}
}
