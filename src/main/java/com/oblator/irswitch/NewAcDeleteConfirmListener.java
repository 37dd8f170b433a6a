/*
 * Confirms deleting a learned key: clears it in the database and, on success, marks it unlearned
 * and recolors the keys.
 */
package com.oblator.irswitch;

import android.content.DialogInterface;

class NewAcDeleteConfirmListener implements DialogInterface.OnClickListener {
    final NewAcFragment fragment;

    NewAcDeleteConfirmListener(NewAcFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
        boolean success = fragment.linkerManager.clearLearningDevice(fragment.irTableName,
                fragment.deviceName, fragment.keyIndexes[fragment.longPressIndex]);
		if (success) {
            fragment.learnedFlags[fragment.longPressIndex] = 0;
            fragment.updateColors();
		}
    }
}
