package com.oblator.swit.smartqlinker;

import android.app.ProgressDialog;

class IdleThread extends Thread {

	final Group1FolderActivity activity;
	/** The wait dialog shown by showWaitDialog just before this thread starts. */
	final ProgressDialog dialog;

	IdleThread(Group1FolderActivity group1Folder) {
		this.activity = group1Folder;
		this.dialog = group1Folder.progressDialog;
	}

	/**
	 * A reply or a link timeout normally closes the wait dialog. If the same dialog is still up
	 * after 10 s, message 1 makes uiHandler call dismissWait.
	 */
	public void run() {
		try {
			Thread.sleep(10000L);
		} catch (InterruptedException e) {
			return;
		}
		if (activity.progressDialog == dialog && dialog != null && dialog.isShowing()) {
			activity.uiHandler.sendEmptyMessage(1);
		}
	}

}
