/*
 * Starts the live stream with type 10 for the device whenever the activity's own surface changes.
 * Creation and destruction of the surface do nothing.
 */
package object.p2pcamcommon.client;

import android.view.SurfaceHolder;

import object.p2pipcam.nativecaller.NativeCaller;

class SurfaceCallback implements SurfaceHolder.Callback {
    final PlayActivity activity;
    
    SurfaceCallback(PlayActivity activity) {
        this.activity = activity;
    }
    
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Android calls surfaceChanged at least once after creation and again on every size or
        // format change, so a start request goes out each time. The holder check ignores other
        // surfaces.
        if (holder == this.activity.surfaceHolder) {
            this.activity.streamType = 10;
            NativeCaller.StartPPPPLivestream(this.activity.deviceId, this.activity.streamType);
        }
    }

    public void surfaceCreated(SurfaceHolder holder) {
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
