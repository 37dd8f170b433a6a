/*
 * Dispatches messages from the native camera layer and the frame decoders on the handler's thread,
 * choosing the work by message.what. Status changes (what 0) are rebroadcast as a
 * "camera_status_change" intent and passed to the shared camera adapter, and parameter changes
 * (what 1) go to the same adapter. Codes 1213 to 1216 each show one tile's stored bitmap and hide
 * that tile's loading view. Every message has its "msgparam" int and "did" string read from the
 * data bundle, even for codes that use neither.
 */
package object.p2pcamcommon.client;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import object.p2pipcam.nativecaller.NativeCaller;

class CameraStatusHandler extends Handler
{

	final IpcamClientActivityFourTest activity;

	CameraStatusHandler(IpcamClientActivityFourTest ipcamclientactivityfourtest)
	{
		super();
		activity = ipcamclientactivityfourtest;
	}

	public void handleMessage(Message message)
	{
		Bundle bundle = message.getData();
		int i = bundle.getInt("msgparam");
		int j = message.what;
		String s = bundle.getString("did");
		switch (j) {
		default:
			break;
		case 0:
			Intent intent = new Intent("camera_status_change");
			intent.putExtra("cameraid", s);
			intent.putExtra("pppp_status", i);
			activity.sendBroadcast(intent);
			// The adapter's return value gates the list refresh and the follow-up native calls, so
			// a status the adapter does not accept only produces the broadcast.
			if (IpcamClientActivity.sCameraAdapter.onStatusChanged(s, i)) {
				IpcamClientActivity.sCameraAdapter.notifyDataSetChanged();
				if (i == 2) {
					NativeCaller.PPPPGetSystemParams(s, 4);
				}
				// Status 2 requests system parameters. Status 3, 5, 6, 7 or 8 stops the P2P
				// session for this id, and any other status leaves the session running.
				if (i != 5 && i != 3 && i != 6 && i != 7 && i != 8)
					break;
				NativeCaller.StopPPPP(s);
			}
			break;
		case 1:
			IpcamClientActivity.sCameraAdapter.onParamChanged(s, i);
			break;
		case 200:
			IpcamClientActivity.sCameraAdapter.notifyDataSetChanged();
			break;
		case 1213:
			Log.d("taggg", "test---hangler");
			// The bitmap field is read when the message is handled, so the tile shows whatever
			// frame was stored last.
			activity.cameraViewOne.setImageBitmap(activity.bitmapOne);
			activity.loadingViewOne.setVisibility(View.GONE);
			break;
			
		case 1214:
			activity.cameraViewTwo.setImageBitmap(activity.bitmapTwo);
			activity.loadingViewTwo.setVisibility(View.GONE);
			break;
			
		case 1215:
			activity.cameraViewThree.setImageBitmap(activity.bitmapThree);
			activity.loadingViewThree.setVisibility(View.GONE);
			break;
			
		case 1216:
			activity.cameraViewFour.setImageBitmap(activity.bitmapFour);
			activity.loadingViewFour.setVisibility(View.GONE);
			break;
		}
		
	}
}
