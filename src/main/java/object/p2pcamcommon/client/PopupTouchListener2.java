/*
 * Dismisses the activity's popup on a touch outside it. Returning false leaves the event
 * unconsumed, so other handlers still see it.
 */
package object.p2pcamcommon.client;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener2 implements View.OnTouchListener {

	private final IpcamClientActivityFourTest activity;
	
	PopupTouchListener2(IpcamClientActivityFourTest activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			activity.popupWindow.dismiss();
		}
		return false;
	}

}
