package com.oblator.swit.smartqlinker;

class ConnectThread extends Thread {
	final WheelViewActivity activity;

	ConnectThread(WheelViewActivity act) {
		this.activity = act;
	}

	/**
	 * Starts the reply wait for the timer save, as ScenePacketSendThread does for scenes: when no
	 * reply arrives in time the connection's wait task posts what 6 and the editor shows
	 * settimefail.
	 */
	@Override
	public void run() {
		if (activity.connection != null) {
			activity.connection.stopAndCheck();
			activity.connection.startWait(3500);
		}
	}
}
