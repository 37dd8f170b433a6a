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

		// Edit only closes the menu.
		switch (v.getId()) {
		case R.id.ir_edit:

			owner.activity.dialog.cancel();
			break;
		case R.id.ir_delete:

            String name = owner.activity.deviceNames[owner.activity.fragmentIndex];
            // On failure nothing changes and the menu stays open.
            boolean success = owner.activity.deviceDb.deleteDevice(owner.activity.mac, name);
			if (success) {
				owner.activity.dialog.cancel();
                // The same index is removed from fragments and menuItems, so the pages and menu
                // entries stay aligned.
                owner.activity.fragments.remove(owner.activity.fragmentIndex);
                owner.activity.pagerAdapter.c();
                owner.activity.menuItems.remove(owner.activity.fragmentIndex);
                owner.activity.menuAdapter.notifyDataSetChanged();
                owner.activity.drawerLayout.b();
			}
			break;
		default:
			break;
		}
	}
}
