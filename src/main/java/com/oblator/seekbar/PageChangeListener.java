/*
 * Keeps the two radio buttons in step with the pager and hands control between the page fragments:
 * the page being left has its timers stopped, and the page now shown schedules a fresh query.
 */
package com.oblator.seekbar;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final DelayMainActivity activity;
	PageChangeListener(DelayMainActivity a) {
		activity = a;
	}

	@Override
	public void onPageSelected(int arg0) {
		activity.log("onPageSelected " + arg0);
		if (arg0 == 0) {
			activity.button1.setChecked(true);
			activity.button2.setChecked(false);
			activity.fs2.cancelTimers();
			activity.fs1.scheduleQuery();
		} else {
			activity.button2.setChecked(true);
			activity.button1.setChecked(false);
			activity.fs1.stopTasks();
			activity.fs2.scheduleQuery();
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
}
