/*
 * Stops every stream listed in playingCameraIds and then opens the player that PlayClickListener
 * prepared. onPreExecute shows a progress dialog that can't be cancelled. doInBackground stops
 * each id with a 500 ms gap. onPostExecute closes the dialog and starts PlayActivity for a result
 * with request code 2.
 */
package object.p2pcamcommon.client;

import android.os.AsyncTask;

import com.oblator.swit.smartqlinker.R;

import object.p2pipcam.nativecaller.NativeCaller;

class StopStreamsTask extends AsyncTask<Void, Void, Void> {
	final PlayClickListener clickListener;
    
    StopStreamsTask(PlayClickListener listener) {
        super();
        clickListener = listener;
    }

    protected Void stopStreams(Void... params) {
        for(int i = 0; i < clickListener.activity.playingCameraIds.size(); i++)
        {
            NativeCaller.StopPPPPLivestream((String)clickListener.activity.playingCameraIds.get(i));
            try {
                Thread.sleep(500L);
            }
            catch(InterruptedException e) {
                e.printStackTrace();
            }
        }

        // A further 1 s wait follows the loop, so three ids take about 2.5 s before the player
        // opens.
        try {
            Thread.sleep(1000L);
        }
        catch(InterruptedException e1) {
            e1.printStackTrace();
        }
        return null;
    }
    
    protected void openPlayerAfterStop(Void result) {
        clickListener.activity.progressDialog.cancel();
        clickListener.activity.startActivityForResult(clickListener.activity.playIntent, 2);
        clickListener.activity.overridePendingTransition(R.anim.out_to_right, 2130968596);
    }

    @Override
    protected Void doInBackground(Void... params) {
        return stopStreams(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        openPlayerAfterStop(result);
    }

    @Override
    protected void onPreExecute() {
        clickListener.activity.progressDialog.setMessage(clickListener.activity.getString(2131296574));
        // With cancelable set to false, the back key can't close the dialog while streams are
        // stopping.
        clickListener.activity.progressDialog.setCancelable(false);
        clickListener.activity.progressDialog.show();
    }
}
