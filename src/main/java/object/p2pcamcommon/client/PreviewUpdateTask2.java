/*
 * Marks preview slot 2 as offline two seconds after FourViewHandler frees it. The background step
 * only sleeps; then, on the UI thread, the slot shows defaultBitmap and a toast joins cameraName2
 * with the offline text.
 */
package object.p2pcamcommon.client;

import android.os.AsyncTask;

import com.oblator.swit.smartqlinker.R;

class PreviewUpdateTask2 extends AsyncTask<Void, Void, Void> {
    final FourViewHandler handler;

    PreviewUpdateTask2(FourViewHandler handler) {
        this.handler = handler;
    }

    protected Void runInBackground(Void... params) {
        // If the sleep is interrupted, the trace is logged and the slot is still reset, only
        // sooner.
        try {
            Thread.sleep(2000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void showResult(Void result) {
        super.onPostExecute(result);
        //			把预览图取出来显示
        handler.activity.previewImage2.setImageBitmap(handler.activity.defaultBitmap);
        handler.activity.showToast(String.valueOf(handler.activity.cameraName2) + handler.activity.getResources().getString(R.string.four_camera_offline));

    }
    @Override
    protected Void doInBackground(Void... params) {
        return runInBackground(params);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        showResult(aVoid);
    }
}
