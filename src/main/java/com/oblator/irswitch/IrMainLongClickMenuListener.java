/*
 * Handles the long-press menu: edit just closes the dialog, delete removes the pressed device from
 * the database and from every view list.
 */
package com.oblator.irswitch;

import android.view.View;

import com.oblator.swit.smartqlinker.R;

class IrMainLongClickMenuListener implements View.OnClickListener {
    final IrMainItemLongClickListener owner;

    IrMainLongClickMenuListener(IrMainItemLongClickListener the) {
		owner = the;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ir_edit:

			owner.activity.dialog.cancel();
			break;
		case R.id.ir_delete:

            // fragmentIndex was set by the long-press handler before this dialog opened.
            String name = owner.activity.deviceNames[owner.activity.fragmentIndex];
            boolean success = owner.activity.deviceDb.deleteLearningByName(owner.activity.mac, name);
			if (success) {
				owner.activity.dialog.cancel();
                // The same index is removed from fragments, menuItems and deviceNames, so the
                // pages, menu entries and titles stay aligned.
                String[] names = owner.activity.deviceNames;
                // Shifts later names down by one; with {A, B, C, D} and index 1 the array becomes
                // {A, C, D, D}, and the next line makes it {A, C, D, null}, so its length never
                // changes.
                System.arraycopy(names, owner.activity.fragmentIndex + 1, names,
                        owner.activity.fragmentIndex, names.length - owner.activity.fragmentIndex - 1);
                names[names.length - 1] = null;
                owner.activity.fragments.remove(owner.activity.fragmentIndex);
                owner.activity.pagerAdapter.notifyDataSetChanged();
                owner.activity.menuItems.remove(owner.activity.fragmentIndex);
                owner.activity.menuAdapter.notifyDataSetChanged();
                // Title is read after the pager is notified, so it matches the page now shown.
                owner.activity.titleView.setText(names[owner.activity.viewPager.getCurrentItem()]);
                owner.activity.drawerLayout.closeDrawers();
			}
			break;
		default:
			break;
		}
	}
}
