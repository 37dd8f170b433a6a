/*
 * Runs on the prompt's delete button: clears the learned code at pendingSlot in the database and,
 * only when that returns true, zeroes the item's flag and refreshes the buttons.
 */
package com.oblator.irswitch;

import android.content.DialogInterface;

class TvDeleteConfirmListener implements android.content.DialogInterface.OnClickListener {

	final TvItemLongClickListener longClickListener;

	public void onClick(DialogInterface p1, int p2) {
		NewTVFragment fragment = longClickListener.fragment;
		if (fragment.manager.clearLearningDevice(fragment.tableName, fragment.deviceName,
				fragment.codeSlots[fragment.pendingSlot]) == true) {
			fragment.learnedFlags[fragment.pendingSlot] = 0; // 存储主键为0
			fragment.updateButtonBackgrounds(); // 刷新本类按钮显示样式
		}
	}

	TvDeleteConfirmListener(TvItemLongClickListener longlistener) {
		longClickListener = longlistener;
	}

}
