/*
 * Starts the stop-and-exit teardown when any dialog button is pressed, because the button index is
 * never checked.
 */
package object.p2pcamcommon.client;

import android.content.DialogInterface;

class ConfirmExitClickListener implements DialogInterface.OnClickListener {
    final PlayActivitySport activity;

    ConfirmExitClickListener(PlayActivitySport activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The listener passes itself, and the task reaches the activity through its activity
        // field.
        new StopStreamConfirmTask(this).execute(new Void[0]);
    }
}
