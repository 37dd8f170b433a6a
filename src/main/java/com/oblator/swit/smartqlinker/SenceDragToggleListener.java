package com.oblator.swit.smartqlinker;

import android.view.View;

import java.util.HashMap;

/**
 * Listens for click events on the drag/edit toggle button. Toggles between
 * edit mode and normal mode, and stores the sence names in their list order
 * when exiting edit mode.
 */
class SenceDragToggleListener implements View.OnClickListener {
    final SenceActivity activity;

    SenceDragToggleListener(SenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppConfig.finished) {
            activity.logMessage("drag false");
            activity.editSenceButton.setText(R.string.editer);
            AppConfig.finished = false;

            for (int j = 0; j < activity.senceList.size(); j++) {
                activity.senceNames[j] = (String) ((HashMap) activity.senceList.get(j)).get("sencename");
                activity.logMessage(j + "-->" + activity.senceNames[j]);
            }
            activity.dbHelper.saveSceneOrder(activity.senceNames, activity.senceList.size());
        } else {
            activity.logMessage("drag true");
            activity.editSenceButton.setText(R.string.finish);
            AppConfig.finished = true;
        }
    }
}
