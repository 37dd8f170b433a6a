/*
 * Keeps the tab bar in step with the pager. When a page is selected, it stores the pager's current
 * item in currentTab, resets every tab icon, highlights the matching icon and label, and then
 * calls switchTab with the same index.
 */
package com.oblator.swit.smartqlinker;

import android.support.v4.view.ViewPager;

/**
 * Page-change callback for the tab pager; only onPageSelected does any work.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final LBTabActivity activity;

    TabPageChangeListener(LBTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        LBTabActivity tabActivity = this.activity;
        // The index is read from the pager's getCurrentItem, not from the position argument.
        tabActivity.currentTab = tabActivity.viewPager.getCurrentItem();
        switch(this.activity.currentTab) {
            // Each case resets all icons first, so only the selected tab stays highlighted; all
            // three labels get the same color value.
            case 0: {
                this.activity.resetTabIcons();
                this.activity.deviceIcon.setImageResource(R.drawable.device_on);
                this.activity.deviceLabel.setTextColor(-15494145);
                break;
            }
            case 1: {
                this.activity.resetTabIcons();
                this.activity.sceneIcon.setImageResource(R.drawable.scene_on);
                this.activity.sceneLabel.setTextColor(-15494145);
                break;
            }
            // Tab 2 is the last case; an index outside 0 to 2 highlights nothing but still reaches
            // switchTab.
            case 2: {
                this.activity.resetTabIcons();
                this.activity.configIcon.setImageResource(R.drawable.config_on);
                this.activity.configLabel.setTextColor(-15494145);
            }
        }

        this.activity.switchTab(this.activity.currentTab);
    }

    /**
     * Scrolling and scroll-state changes are ignored.
     */
    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
