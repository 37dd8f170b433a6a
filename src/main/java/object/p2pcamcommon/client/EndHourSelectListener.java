package object.p2pcamcommon.client;

import android.view.View;
import android.widget.AdapterView;

/** The schedule's end: position i is (i+1):00, the exclusive end hour i+1. */
class EndHourSelectListener implements AdapterView.OnItemSelectedListener {
    final SettingSDCardActivity activity;

    EndHourSelectListener(SettingSDCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.bitCount = position + 1;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
