/*
 * Long-press handler for left-menu rows that stores the pressed position and opens a bottom menu
 * dialog with edit, delete and cancel buttons.
 */
package com.oblator.irswitch;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;

import com.oblator.swit.smartqlinker.R;

class IrMainItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final IrMainActivity activity;
	private View.OnClickListener listener;

    IrMainItemLongClickListener(IrMainActivity outer) {
		this.activity = outer;
		// One menu listener serves both edit and delete; it tells them apart by view id.
		listener = new IrMainLongClickMenuListener(this);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapter, View view, int position, long id) {
        // Stored before the dialog opens, because the menu listener reads fragmentIndex to find
        // the page to delete.
        activity.fragmentIndex = position;
        activity.dialog = new AlertDialog.Builder(activity).create();
        activity.dialog.show();
        activity.dialog.setCancelable(true);
        Window window = activity.dialog.getWindow();
		// The custom layout is set after show(), so it replaces the content the dialog installs
		// when shown.
		window.setContentView(R.layout.ir_left_longclick);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height of the content.
		window.setLayout(-1, -2);
		window.setWindowAnimations(R.style.AnimBottom);
		Button editBtn = (Button) window.findViewById(R.id.ir_edit);
		Button deleteBtn = (Button) window.findViewById(R.id.ir_delete);
		Button cancelBtn = (Button) window.findViewById(R.id.ir_delete_cancel);
		editBtn.setOnClickListener(listener);
		deleteBtn.setOnClickListener(listener);
		cancelBtn.setOnClickListener(new IrMainLongClickCancelListener(this));
		// Returning true consumes the long press, so no item click follows.
		return true;
	}

}
