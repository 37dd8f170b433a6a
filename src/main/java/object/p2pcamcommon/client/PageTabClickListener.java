/*
 * Switches the play screen's ViewPager to the fixed page index given at construction, so each tab
 * needs its own instance.
 */
package object.p2pcamcommon.client;

import android.view.View;

public class PageTabClickListener implements View.OnClickListener {
	private int pageIndex;
	final PlayActivity activity;

	public PageTabClickListener(PlayActivity activity,int pageIndex) {
		this.activity = activity;
		this.pageIndex = 0;
		this.pageIndex = pageIndex;
	}

	public void onClick(View v) {
		this.activity.viewPager.setCurrentItem(this.pageIndex);
	}
}
