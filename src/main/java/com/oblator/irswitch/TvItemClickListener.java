/*
 * Handles a tap on an item tagged with its index: flag 0 opens the learning dialog and sends a
 * learn command for a free slot, while other flags show the waiting dialog and start repeating the
 * stored code.
 */
package com.oblator.irswitch;

import android.view.View;

class TvItemClickListener implements android.view.View.OnClickListener {

	final NewTVFragment fragment;

	public void onClick(View p1) {
		fragment.learnIndex = (Integer) p1.getTag();

		if (fragment.learnedFlags[fragment.learnIndex] == 0) {
			fragment.showLearningDialog();
			fragment.learnedCode = fragment.manager.findFreeSlot(fragment.tableName);
			// 发送按下
			fragment.sendKey((byte) fragment.learnedCode);
		} else {
			fragment.showWaitingDialog();
			// 发送按下
			fragment.pendingCount = fragment.codeIds[fragment.learnIndex];
			fragment.startRepeat((byte) fragment.pendingCount);
		}
	}

	TvItemClickListener(NewTVFragment fragment) {
		this.fragment = fragment;
	}

}
