/*
 * Long-press handler for custom keys that stores the pressed index and asks whether to delete its
 * record.
 */
package com.oblator.irswitch;

import android.app.AlertDialog;
import android.view.View;

import com.oblator.swit.smartqlinker.R;

class ZidingyiItemLongClickListener implements View.OnLongClickListener {
    final ZidingyiFragment fragment;

    ZidingyiItemLongClickListener(ZidingyiFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public boolean onLongClick(View v) {
        // Read later by ZidingyiDeleteConfirmListener to pick the key to clear.
        fragment.targetId = (Integer) v.getTag();
        new AlertDialog.Builder(fragment.context)
                .setTitle(fragment.getActivity().getString(R.string.alarm))
                .setMessage(
                        fragment.getActivity().getString(R.string.areyousuretodeletethisrecord))
                .setPositiveButton(fragment.getActivity().getString(R.string.cancel),
                        new ZidingyiDeleteCancelListener(this))
                .setNegativeButton(fragment.getActivity().getString(R.string.delete),
                        new ZidingyiDeleteConfirmListener(this)).show();
        return true;
	}
}
