package object.p2pcamcommon.client;

import android.view.View;

/**
 * Click handler for a tab that moves the activity's ViewPager to a page fixed at construction.
 */
public class PageTabClickListener2 implements View.OnClickListener {
    final PlayActivitySport activity;
    /**
     * This is the zero-based page passed to setCurrentItem; nothing here checks its range.
     */
    private int pageIndex = 0;

    public PageTabClickListener2(PlayActivitySport activity, int i) {
        this.activity = activity;
        this.pageIndex = i;
    }

    @Override
    public void onClick(View v) {
        this.activity.viewPager.setCurrentItem(this.pageIndex);
    }
}
