/*
 * Forwards a dialog button click to cancelAddCamera on the activity held by the given
 * AddCameraHandler, whichever button was pressed.
 */
package object.p2pcamcommon.client;

import android.content.DialogInterface;

class CancelClickListener
	implements android.content.DialogInterface.OnClickListener
{

	final AddCameraHandler holder;

	CancelClickListener(AddCameraHandler addcamerahandler)
	{
		super();
		holder = addcamerahandler;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
		holder.activity.cancelAddCamera();
	}
}
