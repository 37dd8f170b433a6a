package com.oblator.swit.smartqlinker;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Closes the menu, relabels the more button and sets the static AppConfig.finished flag.
 */
class FinishClickListener implements OnClickListener{

    final Group1FolderActivity activity;
    FinishClickListener(Group1FolderActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.dialog.cancel();
        activity.moreButton.setText(R.string.finish);
        AppConfig.finished = true;
    }
    
}
