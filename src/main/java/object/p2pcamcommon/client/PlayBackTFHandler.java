/*
 * Fills the TF playback file list. Code 110 adds one remote file name to the adapter, grouped by
 * date. Code 1 sets loaded, which stops PlayBackTFDismissTask from switching views, and closes the
 * progress dialog.
 */
package object.p2pcamcommon.client;

import android.os.Handler;
import android.os.Message;

class PlayBackTFHandler extends Handler {
    final PlayBackTFActivity activity;

    PlayBackTFHandler(final PlayBackTFActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.loaded = true;
                if (activity.progressDialog.isShowing()) {
                    activity.progressDialog.cancel();
                }
                activity.fileAdapter.notifyDataSetChanged();
                break;

            case 110: {
                String remoteFilePath = msg.getData().getString("filename");
                // Names of eight characters or fewer are skipped, but the adapter is still
                // refreshed. A longer name starting 12345678 goes under group 1234-56-78.
                if (remoteFilePath.length() > 8) {
                    String year = remoteFilePath.substring(0, 4);
                    String month = remoteFilePath.substring(4, 6);
                    String day = remoteFilePath.substring(6, 8);
                    String dateStr = year + "-" + month + "-" + day;
                    activity.fileAdapter.addChild(dateStr,
                            remoteFilePath);
                }
                activity.fileAdapter
                        .notifyDataSetChanged();
                break;
            }

        }
    }
}
