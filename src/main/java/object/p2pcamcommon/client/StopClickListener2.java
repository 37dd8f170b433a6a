/*
 * Stops the live stream of the tile chosen in the tile menu and frees that tile. For the selected
 * tile it stops the stream using the camera id in the view's tag, clears the playing flag and
 * stream state, removes the id from playingCameraIds, and tags the view with 1. It then hides the
 * indicator and loading views and runs that tile's stop task, which after two seconds shows the
 * default image and sets the line state to 0. Afterwards it decrements playingCount and dismisses
 * the menu.
 */
package object.p2pcamcommon.client;

import android.view.View;

import object.p2pipcam.nativecaller.NativeCaller;

class StopClickListener2
	implements View.OnClickListener
{

	final IpcamClientActivityFourTest activity;

	StopClickListener2(IpcamClientActivityFourTest ipcamclientactivityfourtest)
	{
		super();
		activity = ipcamclientactivityfourtest;
	}

	public void onClick(View view)
	{
		switch (activity.selectedTile) {
		case 1:
			// The tag is read for the stop call and the list removal before setTag(1) overwrites
			// it, so both calls use the camera id. Moving setTag earlier would make them use "1"
			// instead.
			NativeCaller.StopPPPPLivestream(activity.cameraViewOne.getTag().toString());
			activity.isPlayingOne = false;
			// The id is expected in playingCameraIds, because indexOf returns -1 for a missing id
			// and remove(-1) throws.
			activity.playingCameraIds.remove(activity.playingCameraIds.indexOf(activity.cameraViewOne.getTag()
					.toString()));
			activity.cameraViewOne.setTag(1);
			activity.indicatorViewOne.setVisibility(View.GONE);
			activity.loadingViewOne.setVisibility(View.GONE);
			activity.streamStateOne=0;
			new TileOneStopTask(this).execute();
			break;
		case 2:
			NativeCaller.StopPPPPLivestream(activity.cameraViewTwo.getTag().toString());
			activity.isPlayingTwo = false;
			activity.playingCameraIds.remove(activity.playingCameraIds.indexOf(activity.cameraViewTwo.getTag()
					.toString()));
			activity.cameraViewTwo.setTag(1);
			activity.indicatorViewTwo.setVisibility(View.GONE);
			activity.loadingViewTwo.setVisibility(View.GONE);
			activity.streamStateTwo=0;
			new TileTwoStopTask(this).execute();
			break;
		case 3:
			NativeCaller.StopPPPPLivestream(activity.cameraViewThree.getTag().toString());
			activity.isPlayingThree = false;
			activity.playingCameraIds.remove(activity.playingCameraIds.indexOf(activity.cameraViewThree.getTag()
					.toString()));
			activity.cameraViewThree.setTag(1);
			activity.indicatorViewThree.setVisibility(View.GONE);
			activity.loadingViewThree.setVisibility(View.GONE);
			activity.streamStateThree=0;
			new TileThreeStopTask(this).execute();
			break;
		case 4:
			NativeCaller.StopPPPPLivestream(activity.cameraViewFour.getTag().toString());
			activity.isPlayingFour = false;
			activity.playingCameraIds.remove(activity.playingCameraIds.indexOf(activity.cameraViewFour.getTag()
					.toString()));
			activity.cameraViewFour.setTag(1);
			activity.indicatorViewFour.setVisibility(View.GONE);
			activity.loadingViewFour.setVisibility(View.GONE);
			activity.streamStateFour=0;
			new TileFourStopTask(this).execute();
			break;
		default:
			break;

		}
		activity.playingCount--;
		activity.tileMenu.dismiss();
	}
}
