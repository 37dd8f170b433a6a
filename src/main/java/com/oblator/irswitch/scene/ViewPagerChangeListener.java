package com.oblator.irswitch.scene;

import android.support.v4.view.da;

class ViewPagerChangeListener implements da {

	ViewPagerChangeListener(IrSceneActivity activity) {
		this.activity = activity;
	}

	final IrSceneActivity activity;

	@Override
	public void b(int state) {
	}

	@Override
	public void a(int arg0, float arg1, int arg2) {
	}

	/**
	 * Receives the newly shown page. sceneNames must have an entry for every page position.
	 */
	@Override
	public void a(int position) {
		this.activity.titleView
				.setText(this.activity.sceneNames[position]);
	}
}
