/*
 * Fills the add-camera form from a device picked in a dialog. The clicked position indexes the
 * search adapter, and that device's name and id fill the fields with user "admin" and an empty
 * password.
 */
package object.p2pcamcommon.client;

import android.content.DialogInterface;

import java.util.Map;

class CameraSelectListener implements DialogInterface.OnClickListener {

	private final AddCameraHandler handler;
	
	CameraSelectListener(AddCameraHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Map<String, String> item = this.handler.activity.searchAdapter.getDevice(which);
		// A null entry leaves the form unchanged.
		if (item != null) {
			String name = (String) item.get("camera_name");
			String id = (String) item.get("cameraid");
			this.handler.activity.nameEdit.setText(name);
			this.handler.activity.userEdit.setText("admin");
			this.handler.activity.passwordEdit.setText("");
			this.handler.activity.idEdit.setText(id);
		}
	}
}
