/*
 * Reacts to the popup being dismissed by calling dismiss on the activity's popupWindow.
 */
package object.p2pcamcommon.client;

import android.widget.PopupWindow;

class PopupDismissListener2 implements PopupWindow.OnDismissListener {

	private final IpcamClientActivityFourTest activity;
	
	PopupDismissListener2(IpcamClientActivityFourTest activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDismiss() {
		activity.popupWindow.dismiss();
	}

}
