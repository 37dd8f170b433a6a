package com.oblator.swit.smartqlinker;

import android.view.View;

/**
 * The collect page's stop button: closes the link, then the page.
 */
class CollectCloseListener implements View.OnClickListener {
    final CollectActivity activity;

    CollectCloseListener(CollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.udpServer != null) {
            activity.udpServer.stopAll();
        }
        activity.finish();
    }
}
