/*
 * Serves the activity's pageViews list to the tab ViewPager, one pre-built view per page, so the
 * list size is the page count.
 */
package com.oblator.swit.smartqlinker;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class TabPagerAdapter extends PagerAdapter {
    final LBTabActivity activity;

    TabPagerAdapter(LBTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page object returned is the view itself, which isViewFromObject then compares by
        // identity.
        View v = (View)this.activity.pageViews.get(position);
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes by position, so pageViews must keep its order while pages are live, or a
        // different view would be detached.
        container.removeView((View)this.activity.pageViews.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        boolean same;
        if(view == object) {
            same = true;
        }
        else {
            same = false;
        }

        return same;
    }

    @Override
    public int getCount() {
        return this.activity.pageViews.size();
    }
}
