/*
 * Deletes the learned code of the long-pressed custom key and reloads the list.
 */
package com.oblator.irswitch;

import android.content.DialogInterface;

class ZidingyiDeleteConfirmListener implements DialogInterface.OnClickListener {
    final ZidingyiItemLongClickListener owner;

    ZidingyiDeleteConfirmListener(ZidingyiItemLongClickListener owner) {
        this.owner = owner;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
        if (owner.fragment.database.clearLearningDevice(owner.fragment.tableName,
                owner.fragment.deviceName,
                owner.fragment.keyTypes[owner.fragment.targetId])) {
			// removeAll with the list itself empties records before loadRecords runs and the
			// adapter is notified.
			owner.fragment.records.removeAll(owner.fragment.records);
            owner.fragment.loadRecords(owner.fragment.tableName);
            owner.fragment.adapter.notifyDataSetChanged();
		}
	}
}
