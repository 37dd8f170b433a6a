/*
 * Long-pressing an item opens a delete prompt whose positive button carries the cancel label and
 * whose negative button carries the delete label.
 */
package com.oblator.irswitch;

import android.view.View;

import com.oblator.swit.smartqlinker.R;

class MusicItemLongClickListener implements android.view.View.OnLongClickListener {

	final NewMusicFragment fragment;

	public boolean onLongClick(View p1) {
		// Saved first, because MusicDeleteConfirmListener reads pendingKey only when delete is
		// chosen.
		fragment.pendingKey = (Integer) p1.getTag();
		// 删除当前项
		new android.app.AlertDialog.Builder(fragment.context)
				.setTitle(fragment.getActivity().getString(R.string.alarm))
				.setMessage(
						fragment.getActivity().getString(
								R.string.areyousuretodeletethisrecord))
				.setPositiveButton(
						fragment.getActivity().getString(R.string.cancel),
						new MusicCancelListener(this))
				.setNegativeButton(
						fragment.getActivity().getString(R.string.delete),
						new MusicDeleteConfirmListener(this)).show();
		// True consumes the long press, so no click follows.
		return true;
	}

	MusicItemLongClickListener(NewMusicFragment fragment) {
		this.fragment = fragment;
	}

}
