/*
 * Keeps a counter label in step with the folder activity's text input. Only afterTextChanged does
 * any work; the other two callbacks are empty.
 */
package com.oblator.swit.smartqlinker;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import java.util.Locale;

class CharCountWatcher implements TextWatcher {

    final Group1FolderActivity activity;
    final int index;
    final TextView countView;

    CharCountWatcher(Group1FolderActivity activity, int index, TextView countView) {
        this.activity = activity;
        this.index = index;
        this.countView = countView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable e) {
        // Formats the fixed index from the constructor, then the current length of
        // activity.inputEdit rather than of e. For example, index 20 with 7 characters typed shows
        // "20 / 7".
        String format = String.format(Locale.US, "%d / %d", index, activity.inputEdit.getText().toString().length());
        if(format != null){
            countView.setText(format);
        }
    }

}
