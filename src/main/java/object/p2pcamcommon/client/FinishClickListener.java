/*
 * Closes MainActivity on a dialog click; the button pressed does not matter, because which is
 * ignored.
 */
package object.p2pcamcommon.client;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	
	FinishClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
	}
}
