/*
 * Stops all live streams and then opens PlayActivity for the third camera view. onPreExecute runs
 * on the UI thread: it shows a non-cancelable progress dialog and builds playIntent.
 * doInBackground stops each stream, and onPostExecute clears the shared bitmaps and launches the
 * intent.
 */
package object.p2pcamcommon.client;

import android.content.Intent;
import android.os.AsyncTask;

import com.oblator.swit.smartqlinker.R;

import object.p2pipcam.nativecaller.NativeCaller;

class StopPlayTaskThree extends AsyncTask<Void, Void, Void> {

	private final IpcamClientActivityFourTest activity;
	
	StopPlayTaskThree(IpcamClientActivityFourTest activity) {
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute() {
		activity.progressDialog.setMessage(activity.getStringResource(2131296574));
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();

		activity.playIntent = new Intent(activity, PlayActivity.class);
		activity.playIntent.putExtra("play_four_tag", 1);
		activity.playIntent.putExtra("camera_type", 1);
		activity.playIntent.putExtra("stream_type", 3);
		activity.playIntent.putExtra("camera_name", activity.getStringResource(2131296568) + "---" + activity.cameraNameThree);
		// The camera id is read from the third view's tag.
		activity.playIntent.putExtra("cameraid",  activity.cameraViewThree.getTag().toString());
	}

	@Override
	protected Void doInBackground(Void... params) {

		// Each id is stopped with a 500 ms pause, then a final 1000 ms wait follows. For example,
		// 3 playing cameras take about 2.5 seconds.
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

	@Override
	protected void onPostExecute(Void result) {
		activity.progressDialog.cancel();
		// All five bitmap references are cleared before PlayActivity starts.
		activity.isPlaying = false;
		
		activity.currentBitmap = null;
		activity.bitmapOne = null;
		activity.bitmapTwo = null;
		activity.bitmapThree = null;
		activity.bitmapFour = null;

		activity.startActivity(activity.playIntent);
		activity.overridePendingTransition(R.anim.out_to_right, 2130968596);
	}
	
}
