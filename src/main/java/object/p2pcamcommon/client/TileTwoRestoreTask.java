/*
 * Waits two seconds in the background after CameraStopHandler releases tile two. Then, on the UI
 * thread, it shows the default image in that tile, sets its line state to 1, shows the camera name
 * with a not-online message, and closes the tile menu only if it exists and is showing.
 */
package object.p2pcamcommon.client;

import android.os.AsyncTask;

import com.oblator.swit.smartqlinker.R;

class TileTwoRestoreTask extends AsyncTask<Void, Void, Void>{

	final CameraStopHandler handler;
	TileTwoRestoreTask(CameraStopHandler stophandler){
		this.handler=stophandler;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
	
		handler.activity.cameraViewTwo.setImageBitmap(handler.activity.defaultBitmap);
		handler.activity.lineStateTwo = 1;
		handler.activity.showMessage(handler.activity.cameraNameTwo + handler.activity.getResources().getString(R.string.notonline));
		if (handler.activity.tileMenu!= null && handler.activity.tileMenu.isShowing()) {
			handler.activity.tileMenu.dismiss();
		}
	}

}
