/*
 * Handles a tap on an item whose tag holds its index: with flag 0 it opens the learning dialog and
 * sends a learn command for a free slot, otherwise it shows the waiting dialog and starts
 * repeating the stored code.
 */
package com.oblator.irswitch;

import android.view.View;

class DvbItemClickListener implements android.view.View.OnClickListener {

	final NewDvbFragment fragment;

	public void onClick(View v) {
		fragment.currentIndex = (Integer) v.getTag();
		fragment.log("currentIndex: " + fragment.currentIndex);

		if (fragment.learnedFlags[fragment.currentIndex] == 0) {
			fragment.showLearningDialog();
			fragment.learnedCode = fragment.database.findFreeSlot(fragment.tableName);
			// 发送按下
			fragment.sendCommand((byte) fragment.learnedCode);
		} else {
			fragment.showWaitingDialog();
			// 发送按下
			fragment.pendingCode = fragment.learnedCodes[fragment.currentIndex];
			fragment.startRepeat((byte) fragment.pendingCode);
		}
	}

	DvbItemClickListener(NewDvbFragment fragment) {
		this.fragment = fragment;
	}

}
