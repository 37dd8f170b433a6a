/*
 * Restarts live streaming for every camera in playingCameraIds while a non-cancelable progress
 * dialog is shown. doInBackground delegates to startAllStreams off the UI thread, and
 * onPostExecute delegates to dismissDialog, which closes the dialog once all cameras have been
 * handled.
 */
package object.p2pcamcommon.client;

import android.os.AsyncTask;
import android.util.Log;

import com.oblator.swit.smartqlinker.R;

import object.p2pipcam.nativecaller.NativeCaller;

class StartAllStreamsTask extends AsyncTask<Void, Void, Void>{
	
	final IpcamClientActivityFourTest activity;
	
	StartAllStreamsTask(IpcamClientActivityFourTest ipcamclientactivityfourtest){
		activity=ipcamclientactivityfourtest;
	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog.setMessage(activity.getResString(R.string.all_start_progress));
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
	}

	protected Void startAllStreams(Void... params) {
	
		// Each camera gets a control call, a one-second pause and then a stream start, so three
		// cameras take about three seconds. With an empty list the task finishes at once.
		for (int i = 0; i < activity.playingCameraIds.size(); i++) {
			NativeCaller.PPPPCameraControl(activity.playingCameraIds.get(i),
					0,
					1);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				// An interrupt is only logged, and the stream for this camera is still started.
				e.printStackTrace();
			}
			NativeCaller.StartPPPPLivestream(activity.playingCameraIds.get(i), 10);
			Log.d("IpcamClientActivity", "StartPPPPLivestream()");
		}
		
		return null;
	}
	
	protected void dismissDialog(Void result) {
		activity.progressDialog.cancel();
	}

	@Override
	protected Void doInBackground(Void... params) {
		return this.startAllStreams(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		this.dismissDialog(result);
	}
	
	
}
