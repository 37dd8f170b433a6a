/*
 * Page listener that keeps the main title equal to the selected page's device name.
 */
package com.oblator.irswitch;

import android.support.v4.view.ViewPager;

class IrMainPageListener implements ViewPager.OnPageChangeListener {

    final IrMainActivity activity;

    IrMainPageListener(IrMainActivity outer) {
		activity = outer;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
        // deviceNames must be indexed the same way as the pager's pages.
        activity.titleView.setText(activity.deviceNames[arg0]);
	}
}
