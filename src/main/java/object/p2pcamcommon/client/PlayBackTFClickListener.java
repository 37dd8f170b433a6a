/*
 * Click listener that hides the hint view, then collapses the file list group at the activity's
 * groupIndex and makes that group the selected one.
 */
package object.p2pcamcommon.client;

import android.view.View;

class PlayBackTFClickListener implements View.OnClickListener {
    final PlayBackTFActivity activity;

    PlayBackTFClickListener(final PlayBackTFActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hintView.setVisibility(View.GONE);
        activity.fileListView.collapseGroup(activity.groupIndex);
        activity.fileListView.setSelectedGroup(activity.groupIndex);
    }
}
