package com.oblator.swit.smartqlinker;

class IdleThread extends Thread {

	final Group1FolderActivity activity;

	IdleThread(Group1FolderActivity group1Folder) {
		this.activity = group1Folder;
	}

	/**
	 * The body is empty, so a started thread ends at once.
	 */
	public void run() {
	}

}
