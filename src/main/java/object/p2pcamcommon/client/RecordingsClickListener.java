package object.p2pcamcommon.client;

import android.content.Intent;
import android.view.View;

/**
 * The menu's Recordings: leaves the player as its back key does and hands the camera list result 2 with "did",
 * which opens that camera's SD-card recordings.
 */
class RecordingsClickListener implements View.OnClickListener {
    final PlayActivitySport activity;

    RecordingsClickListener(PlayActivitySport activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.menuPopup.dismiss();
        this.activity.saveListPicture();
        this.activity.setResult(2, new Intent().putExtra("did", this.activity.deviceId));
        new StopStreamAndExitTask2(this.activity).execute();
    }
}
