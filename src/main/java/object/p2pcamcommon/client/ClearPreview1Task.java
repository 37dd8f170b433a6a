/*
 * Restores the default image in cameraView1 two seconds after StopClickListener stops that slot.
 * The wait runs in doInBackground, off the UI thread, and onPostExecute then sets the view.
 */
package object.p2pcamcommon.client;

import android.os.AsyncTask;

class ClearPreview1Task extends AsyncTask<Void, Void, Void> {
	final StopClickListener stopListener;
    
    ClearPreview1Task(StopClickListener stoplistener) {
        super();
        stopListener = stoplistener;
    }
    protected Void waitBeforeShow(Void... params) {
        try {
            // An interrupted sleep is only logged, so the placeholder is still shown, just sooner.
            Thread.sleep(2000L);
        }
        catch(InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    protected void showPlaceholder(Void result) {
        super.onPostExecute(result);
        stopListener.activity.cameraView1.setImageBitmap(stopListener.activity.defaultBitmap);
    }

    @Override
    protected Void doInBackground(Void... params) {
        return waitBeforeShow(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        showPlaceholder(result);
    }
}
