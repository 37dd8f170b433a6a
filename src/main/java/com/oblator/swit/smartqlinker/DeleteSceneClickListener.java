/*
 * Closes the dialog, drops the selected scene's device table and then its row, removes the scene
 * from the list and deletes its picture.
 */
package com.oblator.swit.smartqlinker;

import android.os.Environment;
import android.view.View;

import java.io.File;

class DeleteSceneClickListener implements View.OnClickListener {
    final SenceActivity activity;
    DeleteSceneClickListener(SenceActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View arg0) {
		this.activity.dialog.cancel();
		
		// Because && short-circuits, the row is deleted only if dropping the table returned true.
		// Nothing after this line runs unless both calls succeed.
		if (this.activity.dbHelper.dropDeviceTable(this.activity.senceNames[this.activity.selectedIndex]) 
				&& this.activity.dbHelper.deleteScene(this.activity.senceNames[this.activity.selectedIndex])) {
			this.activity.removeSence(this.activity.selectedIndex);
			String status = Environment.getExternalStorageState();
			File targetFile = new File(Environment.getExternalStorageDirectory()+"/AMYPIC",
					this.activity.senceNames[this.activity.selectedIndex]+".jpg");
			// If storage is unmounted or the picture is missing, the delete is skipped without
			// error.
			if (status.equals(Environment.MEDIA_MOUNTED) && targetFile.exists()) {
				targetFile.delete();
			}
		} 
	}

}
