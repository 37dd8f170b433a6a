/*
 * Selects the first alarm state. Only the home icon stays visible, the out and none icons are
 * hidden, and alarmState becomes 0. The dialog is left open.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;
import android.view.View.OnClickListener;

class ShowTabOneListener implements OnClickListener{

    final Group1FolderActivity activity;
    ShowTabOneListener(Group1FolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.homeAlarmIcon.setVisibility(View.VISIBLE);
        activity.outAlarmIcon.setVisibility(View.INVISIBLE);
        activity.noAlarmIcon.setVisibility(View.INVISIBLE);
        activity.alarmState = 0;
        
    }
    
}
