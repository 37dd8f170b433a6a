/*
 * Dialog button handler that starts StopPlaybackTask. That task stops the live stream in the
 * background and then closes the play screen.
 */
package object.p2pcamcommon.client;

import android.content.DialogInterface;

class StopAndExitClickListener implements DialogInterface.OnClickListener {
    final PlayActivity activity;
    
    StopAndExitClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int id) {
        new StopPlaybackTask(this).execute(new Void[0]);
    }
}
