/*
 * Opens the selected tile's camera in PlayActivity from the tile menu. It builds the play intent
 * with fixed extras, then adds a display name of the form "<tile label>---<camera name>" and the
 * camera id held in the tile's tag. It then runs StopAllPlayTask, which stops every live stream
 * before launching that intent, and closes the menu.
 */
package object.p2pcamcommon.client;

import android.content.Intent;
import android.view.View;

import com.oblator.swit.smartqlinker.R;

class PlayClickListener2
	implements View.OnClickListener
{

	final IpcamClientActivityFourTest activity;

	PlayClickListener2(IpcamClientActivityFourTest ipcamclientactivityfourtest)
	{
		super();
		activity = ipcamclientactivityfourtest;
	}

	public void onClick(View view)
	{
		// The intent is kept on the activity rather than in a local variable because
		// StopAllPlayTask reads activity.playIntent when it finishes.
		activity.playIntent = new Intent(activity, PlayActivity.class);
		activity.playIntent.putExtra("play_four_tag", 1);
		activity.playIntent.putExtra("camera_type", 1);
		activity.playIntent.putExtra("stream_type", 3);
		// If selectedTile is outside 1 to 4, no name or id is added, and the intent is still
		// launched with only the fixed extras.
		switch (activity.selectedTile) {
		case 1:
			activity.playIntent.putExtra("camera_name",
					(new StringBuilder())
							.append(activity.getResString(R.string.camera_one))
							.append("---").append(activity.cameraNameOne).toString());
			activity.playIntent.putExtra("cameraid", activity.cameraViewOne.getTag().toString());
			break;
		case 2:
			activity.playIntent.putExtra("camera_name",
					(new StringBuilder())
							.append(activity.getResString(R.string.camera_two))
							.append("---").append(activity.cameraNameTwo).toString());
			activity.playIntent.putExtra("cameraid", activity.cameraViewTwo.getTag().toString());
			break;
		case 3:
			activity.playIntent.putExtra("camera_name",
					(new StringBuilder())
							.append(activity.getResString(R.string.camera_three))
							.append("---").append(activity.cameraNameThree).toString());
			activity.playIntent.putExtra("cameraid", activity.cameraViewThree.getTag().toString());
			break;
		case 4:
			activity.playIntent.putExtra("camera_name",
					(new StringBuilder())
							.append(activity.getResString(R.string.camera_four))
							.append("---").append(activity.cameraNameFour).toString());
			activity.playIntent.putExtra("cameraid", activity.cameraViewFour.getTag().toString());

		
		}
		new StopAllPlayTask(this).execute();
		activity.tileMenu.dismiss();
	}
}
