/*
 * On any dialog button, sets the shared CameraRegistry.runState to 0 and then finishes the
 * activity, in that order, so the state is changed before the screen closes.
 */
package object.p2pcamcommon.client;

import android.content.DialogInterface;

import object.p2pipcam.system.CameraRegistry;

class ExitClickListener
	implements android.content.DialogInterface.OnClickListener
{

	final IpcamClientActivityFourTest activity;

	ExitClickListener(IpcamClientActivityFourTest ipcamclientactivityfourtest)
	{
		super();
		activity = ipcamclientactivityfourtest;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
		CameraRegistry.runState = 0;
		activity.finish();
	}
}
