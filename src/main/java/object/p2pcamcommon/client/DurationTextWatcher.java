/*
 * Copies the record-length field into the activity's recordSettings after each edit. The other two
 * TextWatcher callbacks do nothing.
 */
package object.p2pcamcommon.client;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/** Keeps the typed record length (minutes) in recordSettings; an empty field is 0. */
class DurationTextWatcher implements TextWatcher {
    final SettingSDCardActivity activity;

    DurationTextWatcher(SettingSDCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        // Text that is not an integer, or is beyond int range, makes parseInt throw
        // NumberFormatException. Clearing the field stores 0.
        activity.recordSettings.setRecordLength(TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
