package com.oblator.swit.smartqlinker;

import android.view.View;

/**
 * Listens for long-click events on sence item name text views.
 * Outside edit mode, shows a dialog to rename the sence.
 */
class SenceNameLongClickListener implements View.OnLongClickListener {
    final SenceListAdapter adapter;

    SenceNameLongClickListener(SenceListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View item) {
        if (!AppConfig.finished) {
            int pos = (Integer) item.getTag();
            adapter.activity.pendingCount = pos;
            adapter.activity.showSecondInputDialog(
                            20, R.string.sence_input_new_name, adapter.activity.senceNames[pos]);
        }
        return true;
    }
}
