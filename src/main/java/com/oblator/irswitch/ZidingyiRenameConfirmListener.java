/*
 * Confirms a rename: writes the typed name for the selected custom key and reloads the list on
 * success.
 */
package com.oblator.irswitch;

import android.content.DialogInterface;
import android.widget.EditText;

class ZidingyiRenameConfirmListener implements DialogInterface.OnClickListener {
    final ZidingyiFragment fragment;
	final EditText nameInput;

    ZidingyiRenameConfirmListener(ZidingyiFragment fragment, EditText input) {
        this.fragment = fragment;
		nameInput = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The text is passed as typed, so an empty name is sent too.
		String string = nameInput.getText().toString();
        if (fragment.database.updateLearningRow(fragment.tableName, (byte) 1,
                fragment.deviceName, fragment.selectedIndex, string, 0)) {
			// Records are emptied before reloading, and the adapter is notified only after
			// loadRecords.
			fragment.records.removeAll(fragment.records);
            fragment.loadRecords(fragment.tableName);
            fragment.adapter.notifyDataSetChanged();
		}
	}
}
