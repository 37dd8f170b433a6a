package object.p2pcamcommon.client;

import android.view.View;

class PlayBackTFDismissTask implements Runnable {
    final PlayBackTFActivity activity;

    PlayBackTFDismissTask(final PlayBackTFActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs only before code 1 arrives. It then closes the dialog and shows the list, or the
        // empty view when no file arrived.
        if (!activity.loaded) {
            activity.progressDialog.dismiss();
            if (activity.fileAdapter.getGroupCount() > 0) {
                activity.fileListView.setVisibility(View.VISIBLE);
                activity.emptyView.setVisibility(View.GONE);
            } else {
                activity.fileListView.setVisibility(View.GONE);
                activity.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
