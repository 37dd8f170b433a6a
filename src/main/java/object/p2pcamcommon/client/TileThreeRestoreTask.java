/*
 * Waits two seconds in the background after CameraStopHandler releases tile three. Then, on the UI
 * thread, it shows the default image in that tile, sets its line state to 1, shows the camera name
 * with a not-online message, and closes the tile menu only if it exists and is showing.
 */
package object.p2pcamcommon.client;

import android.os.AsyncTask;

import com.oblator.swit.smartqlinker.R;

class TileThreeRestoreTask extends AsyncTask<Void, Void, Void>{

	final CameraStopHandler handler;
	TileThreeRestoreTask(CameraStopHandler stophandler){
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
	
		handler.activity.cameraViewThree.setImageBitmap(handler.activity.defaultBitmap);
		handler.activity.lineStateThree = 1;
		handler.activity.showMessage(handler.activity.cameraNameThree + handler.activity.getResources().getString(R.string.notonline));
		if (handler.activity.tileMenu!= null && handler.activity.tileMenu.isShowing()) {
			handler.activity.tileMenu.dismiss();
		}
	}

}
