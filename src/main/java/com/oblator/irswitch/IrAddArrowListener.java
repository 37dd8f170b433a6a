/*
 * Click handler that moves the add screen's selection left or right through five entries, wrapping
 * at both ends, then shows that entry's title and icon.
 */
package com.oblator.irswitch;

import android.view.View;

import com.oblator.swit.smartqlinker.R;

class IrAddArrowListener implements View.OnClickListener {

    final IrAddActivity activity;

    IrAddArrowListener(IrAddActivity outer) {
        activity = outer;
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ir_letfbtn:
            // Stepping left from 0 wraps to 4, and stepping right from 4 wraps to 0, so titleIds
            // and iconIds need at least five entries.
            activity.selectedIndex--;
            if (activity.selectedIndex < 0) {
                activity.selectedIndex = 4;
			}
			break;
		case R.id.ir_rightbtn:
            activity.selectedIndex++;
            if (activity.selectedIndex > 4) {
                activity.selectedIndex = 0;
			}
			break;
		default:
			break;
		}
        // Clicks from any other view leave the index unchanged but still refresh the text and
        // icon.
        activity.inputEdit.setText(activity.titleIds[activity.selectedIndex]);
        activity.iconView.setImageResource(activity.iconIds[activity.selectedIndex]);
	}
}
