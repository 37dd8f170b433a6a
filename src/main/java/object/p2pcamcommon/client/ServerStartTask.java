/*
 * Works in three steps: onPreExecute on the UI thread, runInBackground on a worker, and showResult
 * back on the UI thread.
 */
package object.p2pcamcommon.client;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.example.helloworld.OblatorBridgeService;

import object.p2pipcam.system.CameraRegistry;

/**
 * Shows a loading view while the camera list refreshes. It first starts OblatorBridgeService and the
 * native layer when CameraRegistry.serviceRunning is false.
 */
class ServerStartTask extends AsyncTask<Void, Void, Void> {
    final IpcamClientActivity activity;
    ServerStartTask(IpcamClientActivity activity) {
        this.activity = activity;
    }

    /**
     * The refresh thread is started but never joined; the fixed 2 s sleep is the only wait before
     * the list is shown, and an interrupt ends that wait early.
     */
    protected Void runInBackground(Void... params) {
        new Thread(new DelayedRefreshRunnable(activity)).start();
        try {
            Thread.sleep(2000L);
            return null;
        } catch (InterruptedException e) {
        }
        return null;
    }

    /**
     * Redraws the shared list and swaps the loading view back for the list once the wait is over.
     */
    protected void showResult(Void result) {
        IpcamClientActivity.sCameraAdapter.notifyDataSetChanged();
        activity.loadingView.setVisibility(View.GONE);
        activity.listView.setVisibility(View.VISIBLE);
        super.onPostExecute(result);
    }

    @Override
    protected Void doInBackground(Void... params) {
        return runInBackground(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.listView.setVisibility(View.GONE);
        // When the flag is true, only the views are switched; this task reads the flag but never
        // sets it.
        if (!CameraRegistry.serviceRunning) {
            Intent intent = new Intent();
            intent.setClass(activity, OblatorBridgeService.class);
            activity.startService(intent);
            Log.d("tagx", "SystemValue.ISRUN == false--and--server is run to");
            Thread th3 = new NativeInitThread(this);
            th3.start();
        }
    }
}
