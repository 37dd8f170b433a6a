/*
 * Releases a tile when a message carrying a "no_line_did" camera id arrives. The id is matched
 * against the tags of the four tile views in order, and only the first match is acted on. For that
 * tile it decrements playingCount, clears the playing flag and stream state, removes the id from
 * playingCameraIds, and hides the indicator and loading views. It then starts that tile's restore
 * task, which later shows the default image and a not-online message.
 */
package object.p2pcamcommon.client;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CameraStopHandler extends Handler
{
   final IpcamClientActivityFourTest activity;

   CameraStopHandler(IpcamClientActivityFourTest ipcamclientactivityfourtest)
   {
      super();
      activity = ipcamclientactivityfourtest;
   }

   @Override
   public void handleMessage(Message message)
   {
	   String did = message.getData().getString("no_line_did");
		
		switch (message.what) {
		// 110: the camera with this id went offline, so its tile is released
		case 110:
			// The size check skips the release when nothing is playing. The tile's id is still
			// expected in playingCameraIds, because indexOf returns -1 for a missing id and
			// remove(-1) throws.
			if(activity.cameraViewOne.getTag().toString().equals(did) && activity.playingCameraIds.size() != 0){
				activity.playingCount--;
				activity.isPlayingOne = false;
				// The id must be read from the tag before setTag(1) below replaces it with the
				// integer 1, after which this tile no longer carries the camera id.
				activity.playingCameraIds.remove(activity.playingCameraIds.indexOf(activity.cameraViewOne.getTag().toString()));
				activity.loadingViewOne.setVisibility(View.GONE);
				activity.cameraViewOne.setTag(1);
				activity.indicatorViewOne.setVisibility(View.GONE);
				activity.streamStateOne=0;
				new TileOneRestoreTask(this).execute();
			} else if(activity.cameraViewTwo.getTag().toString().equals(did) && activity.playingCameraIds.size() != 0){
				activity.playingCount--;
				activity.isPlayingTwo = false;
				activity.playingCameraIds.remove(activity.playingCameraIds.indexOf(activity.cameraViewTwo.getTag().toString()));
				activity.loadingViewTwo.setVisibility(View.GONE);
				activity.cameraViewTwo.setTag(1);
				activity.indicatorViewTwo.setVisibility(View.GONE);
				activity.streamStateTwo=0;
				new TileTwoRestoreTask(this).execute();
			} else if(activity.cameraViewThree.getTag().toString().equals(did) && activity.playingCameraIds.size() != 0){
				activity.playingCount--;
				activity.isPlayingThree = false;
				activity.playingCameraIds.remove(activity.playingCameraIds.indexOf(activity.cameraViewThree.getTag().toString()));
				activity.cameraViewThree.setTag(1);
				activity.indicatorViewThree.setVisibility(View.GONE);
				activity.loadingViewThree.setVisibility(View.GONE);
				activity.streamStateThree=0;
				new TileThreeRestoreTask(this).execute();
			} else if(activity.cameraViewFour.getTag().toString().equals(did) && activity.playingCameraIds.size() != 0){
				activity.playingCount--;
				activity.isPlayingFour = false;
				activity.playingCameraIds.remove(activity.playingCameraIds.indexOf(activity.cameraViewFour.getTag().toString()));
				activity.cameraViewFour.setTag(1);
				activity.indicatorViewFour.setVisibility(View.GONE);
				activity.loadingViewFour.setVisibility(View.GONE);
				activity.streamStateFour=0;
				new TileFourRestoreTask(this).execute();
			}
			break;
		default:
			break;
		}
   }
}
