/*
 * Runs on the prompt's delete button: clears the learned code at pendingIndex in the database and,
 * only when that returns true, zeroes the item's flag and refreshes the buttons.
 */
package com.oblator.irswitch;

import android.content.DialogInterface;

class DvbDeleteConfirmListener implements android.content.DialogInterface.OnClickListener {

	final DvbItemLongClickListener longClickListener;

	public void onClick(DialogInterface dialog, int which) {
		NewDvbFragment fragment = longClickListener.fragment;
		if (fragment.database.clearLearningDevice(fragment.tableName, fragment.deviceName,
				fragment.learnedIndexes[fragment.pendingIndex]) == true) {
			fragment.learnedFlags[fragment.pendingIndex] = 0; // 存储主键为0
			fragment.updateButtonStates(); // 刷新本类按钮显示样式
		}
	}

	DvbDeleteConfirmListener(DvbItemLongClickListener longlistener) {
		longClickListener = longlistener;
	}

}
