package com.oblator.swit.smartqlinker;

import android.view.View;
import android.view.ViewGroup;

class TabPagerAdapter extends android.support.v4.view.av {
    final LBTabActivity activity;

    TabPagerAdapter(LBTabActivity activity) {
        this.activity = activity;
    }

    /**
     * Adds the prebuilt page view for this position and returns that view as the page key.
     */
    public Object a(ViewGroup container, int position) {
        View v = (View)this.activity.pageViews.get(position);
        container.addView(v);
        return v;
    }

    public void a(ViewGroup container, int position, Object object) {
        container.removeView((View)this.activity.pageViews.get(position));
    }

    /**
     * A page matches a view only by identity, because the key returned above is the view itself.
     */
    public boolean a(View view, Object object) {
        boolean same;
        if(view == object) {
            same = true;
        }
        else {
            same = false;
        }

        return same;
    }

    /**
     * The page count always follows pageViews.
     */
    public int b() {
        return this.activity.pageViews.size();
    }
}
