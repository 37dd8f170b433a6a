/*
 * Handles a tap on an item tagged with its index: flag 0 opens the learning dialog and sends a
 * learn command for a free slot, while any other flag shows the waiting dialog and starts
 * repeating the stored code.
 */
package com.oblator.irswitch;

import android.view.View;

class MusicItemClickListener implements android.view.View.OnClickListener {

	final NewMusicFragment fragment;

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
			fragment.pendingIndex = fragment.codeIds[fragment.learnIndex];
			fragment.startRepeat((byte) fragment.pendingIndex);
		}
	}

	MusicItemClickListener(NewMusicFragment fragment) {
		this.fragment = fragment;
	}

}
