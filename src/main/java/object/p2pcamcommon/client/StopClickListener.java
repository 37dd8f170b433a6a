/*
 * Stops the live stream shown in the tile named by selectedCamera and returns that tile to idle.
 * For slots 1 to 4 it stops the stream and clears the slot's isPlaying flag, which ends that
 * slot's FrameRenderThread loop. It also drops the id from playingCameraIds, replaces the view
 * tag, hides the overlay, zeroes the slot status and starts a ClearPreview task that shows the
 * default image two seconds later. It then lowers playingCount and closes the popup.
 */
package object.p2pcamcommon.client;

import android.view.View;

import object.p2pipcam.nativecaller.NativeCaller;

class StopClickListener implements View.OnClickListener {
    final IpcamClientActivityFour activity;
    
    StopClickListener(IpcamClientActivityFour activityFour) {
        activity = activityFour;
    }

    public void onClick(View v) {
        switch(activity.selectedCamera){
        case 1:
            // The tag still holds the camera id here. The stop and the list removal must read it
            // before setTag below overwrites it with Integer 1.
            NativeCaller.StopPPPPLivestream(activity.cameraView1.getTag().toString());
            activity.isPlaying1 = false;
            activity.playingCameraIds.remove(activity.playingCameraIds.indexOf(activity.cameraView1.getTag().toString()));
            // From here on the tag's string form is "1" rather than a camera id.
            activity.cameraView1.setTag(Integer.valueOf(1));
            activity.overlayView1.setVisibility(android.view.View.GONE);
            activity.slotStatus1 = 0;
            (new ClearPreview1Task(this)).execute(new Void[0]);
            break;
        case 2:
            NativeCaller.StopPPPPLivestream(activity.cameraView2.getTag().toString());
            activity.isPlaying2 = false;
            activity.playingCameraIds.remove(activity.playingCameraIds.indexOf(activity.cameraView2.getTag().toString()));
            activity.cameraView2.setTag(Integer.valueOf(1));
            activity.overlayView2.setVisibility(android.view.View.GONE);
            activity.slotStatus2 = 0;
            (new ClearPreview2Task(this)).execute(new Void[0]);
            break;
        case 3:
            NativeCaller.StopPPPPLivestream(activity.cameraView3.getTag().toString());
            activity.isPlaying3 = false;
            activity.playingCameraIds.remove(activity.playingCameraIds.indexOf(activity.cameraView3.getTag().toString()));
            activity.cameraView3.setTag(Integer.valueOf(1));
            activity.overlayView3.setVisibility(android.view.View.GONE);
            activity.slotStatus3 = 0;
            (new ClearPreview3Task(this)).execute(new Void[0]);
            break;
        case 4:
            NativeCaller.StopPPPPLivestream(activity.cameraView4.getTag().toString());
            activity.isPlaying4 = false;
            activity.playingCameraIds.remove(activity.playingCameraIds.indexOf(activity.cameraView4.getTag().toString()));
            activity.cameraView4.setTag(Integer.valueOf(1));
            activity.overlayView4.setVisibility(android.view.View.GONE);
            activity.slotStatus4 = 0;
            (new ClearPreview4Task(this)).execute(new Void[0]);
            break;
        }
        // Only a stopped tile frees a place.
        if (activity.selectedCamera >= 1 && activity.selectedCamera <= 4) {
            // For example, with three tiles playing, stopping one leaves playingCount at 2.
            activity.playingCount = activity.playingCount - 1;
        }
        activity.popupWindow.dismiss();
    }
}
