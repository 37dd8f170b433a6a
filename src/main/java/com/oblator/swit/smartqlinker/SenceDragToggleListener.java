package com.oblator.swit.smartqlinker;

import android.view.View;

/**
 * Listens for click events on the drag/edit toggle button. Toggles between
 * edit mode and normal mode, and passes every sence name to the helper when
 * exiting edit mode.
 */
class SenceDragToggleListener implements View.OnClickListener {
    final SenceActivity activity;

    SenceDragToggleListener(SenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppConfig.finished) {
            SenceActivity.logMessage(activity, "drag false");
            activity.editSenceButton.setText(R.string.editer);
            AppConfig.finished = false;

            for (int j = 0; j < activity.senceList.size(); j++) {
                SenceActivity.logMessage(activity, j + "-->" + activity.senceNames[j]);
                activity.dbHelper.updateSence(0, activity.senceNames[j], (byte) 0);
            }
        } else {
            SenceActivity.logMessage(activity, "drag true");
            activity.editSenceButton.setText(R.string.finish);
            AppConfig.finished = true;
        }
    }
}
