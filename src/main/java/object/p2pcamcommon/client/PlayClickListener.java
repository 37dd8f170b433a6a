/*
 * Handles the popup's play action for the tile chosen in selectedCamera. It fills the activity's
 * playIntent with the tile's name, prefixed by a per-slot string and "---", and with the camera id
 * held in the tile's view tag. It then runs StopStreamsTask, which stops every playing stream and
 * launches PlayActivity once they are down, and closes the popup.
 */
package object.p2pcamcommon.client;

import android.content.Intent;
import android.view.View;

class PlayClickListener implements View.OnClickListener {
    final IpcamClientActivityFour activity;
    
    PlayClickListener(IpcamClientActivityFour activityFour) {
        activity = activityFour;
    }
    public void onClick(View v) {
        activity.playIntent = new Intent(activity, PlayActivity.class);
        activity.playIntent.putExtra("play_four_tag", 1);
        activity.playIntent.putExtra("camera_type", 1);
        activity.playIntent.putExtra("stream_type", 3);
        // A selectedCamera outside 1 to 4 matches no case, so the intent then carries no camera
        // name or id.
        switch(activity.selectedCamera){
        case 1:
            activity.playIntent.putExtra("camera_name", (new StringBuilder(String.valueOf(activity.getString(2131296568)))).append("---").append(activity.cameraName1).toString());
            activity.playIntent.putExtra("cameraid", activity.cameraView1.getTag().toString());
            break;
        case 2:
            activity.playIntent.putExtra("camera_name", (new StringBuilder(String.valueOf(activity.getString(2131296569)))).append("---").append(activity.cameraName2).toString());
            activity.playIntent.putExtra("cameraid", activity.cameraView2.getTag().toString());
            break;
        case 3:
            activity.playIntent.putExtra("camera_name", (new StringBuilder(String.valueOf(activity.getString(2131296570)))).append("---").append(activity.cameraName3).toString());
            activity.playIntent.putExtra("cameraid", activity.cameraView3.getTag().toString());
            break;
        case 4:
            activity.playIntent.putExtra("camera_name", (new StringBuilder(String.valueOf(activity.getString(2131296571)))).append("---").append(activity.cameraName4).toString());
            activity.playIntent.putExtra("cameraid", activity.cameraView4.getTag().toString());
            break;
        }
        (new StopStreamsTask(this)).execute(new Void[0]);
        // The popup closes at once while StopStreamsTask keeps working in the background.
        activity.popupWindow.dismiss();
    }
}
