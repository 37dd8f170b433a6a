/*
 * Long-pressing an item opens a delete prompt whose positive button carries the cancel label and
 * whose negative button carries the delete label.
 */
package com.oblator.irswitch;

import android.view.View;

import com.oblator.swit.smartqlinker.R;

class DvbItemLongClickListener implements android.view.View.OnLongClickListener {

	final NewDvbFragment fragment;

	public boolean onLongClick(View v) {
		// Saved before the prompt, because DvbDeleteConfirmListener reads pendingIndex only when
		// delete is chosen.
		fragment.pendingIndex = (Integer) v.getTag();
		// 删除当前项
		new android.app.AlertDialog.Builder(fragment.context)
				.setTitle(fragment.getActivity().getString(R.string.alarm))
				.setMessage(
						fragment.getActivity().getString(
								R.string.areyousuretodeletethisrecord))
				.setPositiveButton(
						fragment.getActivity().getString(R.string.cancel),
						new DvbCancelListener(this))
				.setNegativeButton(
						fragment.getActivity().getString(R.string.delete),
						new DvbDeleteConfirmListener(this)).show();
		// True consumes the long press, so no click follows.
		return true;
	}

	DvbItemLongClickListener(NewDvbFragment fragment) {
		this.fragment = fragment;
	}

}
