/*
 * Handles a long press on a scene icon. It moves the highlight to that item's row and, when not in
 * edit mode, records the row's position and opens the scene dialog.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Listens for long-click events on sence item icon images.
 * Highlights the item and, outside edit mode, shows the sence dialog.
 */
class SenceItemLongClickListener implements View.OnLongClickListener {
    final SenceListAdapter adapter;

    SenceItemLongClickListener(SenceListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View iconView) {
        LinearLayout linearLayout = (LinearLayout) iconView.getParent();
        // Only the previously highlighted row is reset to gray. Pressing the same row again keeps
        // it highlighted.
        if (adapter.selectedItem != null) {
            if (adapter.selectedItem != linearLayout) {
                adapter.selectedItem.setBackgroundResource(R.drawable.grayback);
            }
        }
        linearLayout.setBackgroundResource(R.drawable.scenebackgroup);
        adapter.selectedItem = linearLayout;

        if(!AppConfig.finished) {
            int position = (Integer) iconView.getTag();
            adapter.activity.selectedIndex = position;
            adapter.activity.showSenceDialog();
        }
        return true;
    }
}
