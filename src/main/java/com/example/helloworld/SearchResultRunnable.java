package com.example.helloworld;

/** On the main thread: lists a camera found by the LAN search, once. */
class SearchResultRunnable implements Runnable {
	final CameraAddActivity activity;
	final String did;
	final String deviceName;

	SearchResultRunnable(CameraAddActivity activity, String did, String deviceName) {
		this.activity = activity;
		this.did = did;
		this.deviceName = deviceName;
	}

	@Override
	public void run() {
		if (activity.searchAdapter.addDevice(did, deviceName, did)) {
			activity.searchAdapter.notifyDataSetChanged();
		}
	}
}
