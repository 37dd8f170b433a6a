/*
 * Keeps SettingSDCardActivity.bitOffset equal to the spinner position picked as the schedule's
 * start hour.
 */
package object.p2pcamcommon.client;

import android.view.View;
import android.widget.AdapterView;

/** The schedule's first hour: position i is i:00. */
class StartHourSelectListener implements AdapterView.OnItemSelectedListener {
    final SettingSDCardActivity activity;

    StartHourSelectListener(SettingSDCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position is stored as is, so position 7 gives bitOffset 7. Nothing is recorded when
        // the selection is cleared.
        activity.bitOffset = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
