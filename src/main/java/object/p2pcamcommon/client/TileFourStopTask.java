/*
 * Waits two seconds in the background after StopClickListener2 stops tile four. Then, on the UI
 * thread, it shows the default bitmap in that tile and sets its line state to 0.
 */
package object.p2pcamcommon.client;

import android.os.AsyncTask;

class TileFourStopTask extends AsyncTask<Void, Void, Void>{

	final StopClickListener2 listener;
	TileFourStopTask(StopClickListener2 stopclicklistener){
		this.listener=stopclicklistener;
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
	
		listener.activity.cameraViewFour.setImageBitmap(listener.activity.defaultBitmap);
		listener.activity.lineStateFour = 0;
	}

}
