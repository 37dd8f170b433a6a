/*
 * Routes the action button by the pager's current page: page 0 runs fs1.submitDelay(), and every
 * other page runs fs2.sendAndShowWait().
 */
package com.oblator.seekbar;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
	final DelayMainActivity activity;
	ActionClickListener(DelayMainActivity a){
		activity = a;
	}
	@Override
	public void onClick(View arg0) {
        if (activity.viewPager.getCurrentItem() == 0)
            activity.fs1.submitDelay();
        else
        	activity.fs2.sendAndShowWait();
	}

}
