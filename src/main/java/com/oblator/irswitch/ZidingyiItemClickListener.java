/*
 * Custom-key click handler: an unlearned key starts learning into a free slot, a learned one
 * resends its stored code.
 */
package com.oblator.irswitch;

import android.view.View;

class ZidingyiItemClickListener implements View.OnClickListener {
    final ZidingyiFragment fragment;

    ZidingyiItemClickListener(ZidingyiFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onClick(View v) {
		fragment.selectedIndex = (Integer) v.getTag();
        if (fragment.database.getLearningState(fragment.deviceName,
                fragment.keyTypes[fragment.selectedIndex], fragment.tableName) == 0) {
            int learns = fragment.database.findFreeSlot(fragment.tableName);
			fragment.showLearningDialog();
            // The slot number is cast to byte, so values above 127 wrap, for example 200 becomes
            // -56.
            fragment.sendIrCommand((byte) learns);
		} else {
			fragment.showWaiting();
            int commands = fragment.database.findLearningNum(fragment.deviceName,
                    fragment.keyTypes[fragment.selectedIndex], fragment.tableName);
            fragment.startRepeatSend((byte) commands);
		}
	}
}
