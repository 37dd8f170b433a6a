/*
 * Cancel button of the long-press menu; cancels the activity's dialog.
 */
package com.oblator.irswitch;

import android.view.View;

class IrMainLongClickCancelListener implements View.OnClickListener {
    final IrMainItemLongClickListener owner;

    IrMainLongClickCancelListener(IrMainItemLongClickListener outer) {
		owner = outer;
	}

	@Override
	public void onClick(View arg0) {
        owner.activity.dialog.cancel();
	}

}
