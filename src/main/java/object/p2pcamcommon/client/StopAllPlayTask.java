/*
 * Stops every live stream listed in the activity's playingCameraIds, then starts the intent that
 * PlayClickListener2 stored in activity.playIntent. A non-cancelable progress dialog stays up from
 * onPreExecute until launchPlayer cancels it on the UI thread.
 */
package object.p2pcamcommon.client;

import android.os.AsyncTask;

import com.oblator.swit.smartqlinker.R;

import object.p2pipcam.nativecaller.NativeCaller;

class StopAllPlayTask extends AsyncTask<Void, Void, Void>{
	
	final PlayClickListener2 clickListener;
	
	StopAllPlayTask(PlayClickListener2 playclicklistener){
		clickListener = playclicklistener;
	}

	@Override
	protected void onPreExecute() {
		 clickListener.activity.progressDialog.setMessage(clickListener.activity.getResString(R.string.all_stop_progress));
		 clickListener.activity.progressDialog.setCancelable(false);
		 clickListener.activity.progressDialog.show();
	}

	protected Void stopAllStreams(Void... params) {
		// Each stop is followed by a 500 ms pause and the loop by one more second, so two cameras
		// take about two seconds. The ids are left in the list.
		for (int i = 0; i < clickListener.activity.playingCameraIds.size(); i++) {
			NativeCaller.StopPPPPLivestream(clickListener.activity.playingCameraIds.get(i));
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
		clickListener.activity.progressDialog.cancel();
		// playIntent must already be set, and the listener assigns it before executing this task.
		clickListener.activity.startActivity(clickListener.activity.playIntent);
		clickListener.activity.overridePendingTransition(R.anim.out_to_right, R.anim.in_from_left);		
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
