/*
 * Long-pressing an item opens a delete prompt whose positive button carries the cancel label and
 * whose negative button carries the delete label.
 */
package com.oblator.irswitch;

import android.view.View;

import com.oblator.swit.smartqlinker.R;

class TvItemLongClickListener implements android.view.View.OnLongClickListener {

	final NewTVFragment fragment;

	public boolean onLongClick(View p1) {
		// Saved first, because TvDeleteConfirmListener reads pendingSlot only when delete is
		// chosen.
		fragment.pendingSlot = (Integer) p1.getTag();
		// 删除当前项
		new android.app.AlertDialog.Builder(fragment.context)
				.setTitle(fragment.getActivity().getString(R.string.alarm))
				.setMessage(
						fragment.getActivity().getString(
								R.string.areyousuretodeletethisrecord))
				.setPositiveButton(
						fragment.getActivity().getString(R.string.cancel),
						new TvCancelListener(this))
				.setNegativeButton(
						fragment.getActivity().getString(R.string.delete),
						new TvDeleteConfirmListener(this)).show();
		// True consumes the long press, so no click follows.
		return true;
	}

	TvItemLongClickListener(NewTVFragment fragment) {
		this.fragment = fragment;
	}

}
