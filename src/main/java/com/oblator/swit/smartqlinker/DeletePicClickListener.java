/*
 * Closes the dialog and deletes the selected scene's picture from external storage. The scene
 * names are refreshed only when storage is mounted and the picture existed.
 */
package com.oblator.swit.smartqlinker;

import android.os.Environment;
import android.view.View;

import java.io.File;

class DeletePicClickListener implements View.OnClickListener {
    final SenceActivity activity;
    DeletePicClickListener(SenceActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View arg0) {
		this.activity.dialog.cancel();
		
		String status = Environment.getExternalStorageState();
		// The picture path is AMYPIC/<scene name>.jpg under external storage.
		File targetFile = new File(Environment.getExternalStorageDirectory()+"/AMYPIC",
				this.activity.senceNames[this.activity.selectedIndex]+".jpg");
		if (status.equals(Environment.MEDIA_MOUNTED) && targetFile.exists()) {
			targetFile.delete();
			this.activity.refreshSenceNames();
		}
		
	}

}
