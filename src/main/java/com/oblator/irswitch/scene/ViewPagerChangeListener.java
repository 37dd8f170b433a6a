/*
 * Keeps the activity's title in step with the pager: each selected page shows the scene name at
 * that position, which must be within sceneNames; scroll callbacks are ignored.
 */
package com.oblator.irswitch.scene;

import android.support.v4.view.ViewPager;

class ViewPagerChangeListener implements ViewPager.OnPageChangeListener {

	ViewPagerChangeListener(IrSceneActivity activity) {
		this.activity = activity;
	}

	final IrSceneActivity activity;

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		this.activity.titleView
				.setText(this.activity.sceneNames[position]);
	}
}
