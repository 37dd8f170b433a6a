/*
 * Tears down live viewing in two phases. First the worker thread stops rendering, audio, talk and
 * recording, then waits 100 ms. Then the UI thread stops the recorder and the livestream, clears
 * the bridge callbacks, and closes the P2P session only when no live stream was started.
 */
package com.example.helloworld;

import android.os.AsyncTask;
import android.util.Log;

import object.p2pipcam.nativecaller.NativeCaller;

class StopCameraTask extends AsyncTask<Void, Void, Void> {
    final MyFragment fragment;

    StopCameraTask(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... params) {
        fragment.recordName = "";
        Log.d("stopCamera", "=====");
        if (fragment.videoRenderer != null) {
            fragment.videoRenderer.stop();
        }
        fragment.stopAudio();
        fragment.stopTalk();
        fragment.stopRecording();
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (fragment.videoRecorder != null) {
            fragment.videoRecorder.stopRecord();
        }
        Log.d("strDIDDD", "-" + fragment.deviceId);
        NativeCaller.StopPPPPLivestream(fragment.deviceId);
        OblatorBridgeService.setDateTimeInterface(null);
        OblatorBridgeService.setPlayInterface(null);
        Log.d("StopPPPPLivestream", "StopPPPP");
        OblatorBridgeService.setIpcamClientInterface(null);
        // Once liveStarted is true the P2P session is left open; ConnectStatusHandler clears
        // liveStarted on disconnect status 4.
        if (!fragment.liveStarted) {
            NativeCaller.StopPPPP(fragment.deviceId);
        }
    }

    @Override
    protected void onPreExecute() {
    }
}
