/*
 * Starts the live stream once the activity's video surface has a size. Android calls
 * surfaceChanged after surfaceCreated and again on each size or format change; creation and
 * destruction are ignored.
 */
package object.p2pcamcommon.client;

import android.view.SurfaceHolder;

import object.p2pipcam.nativecaller.NativeCaller;

class SurfaceStartCallback implements SurfaceHolder.Callback {
    final PlayActivitySport activity;

    SurfaceStartCallback(PlayActivitySport activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Only the activity's own surfaceHolder triggers the start, and each qualifying change
        // sends another start request with stream type 10.
        if (holder == this.activity.surfaceHolder) {
            this.activity.streamType = 10;
            NativeCaller.StartPPPPLivestream(this.activity.deviceId, this.activity.streamType);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
