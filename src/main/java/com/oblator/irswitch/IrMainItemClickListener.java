/*
 * Click handler for left-menu rows: closes the drawers and shows the pager page at the clicked
 * position, so menu rows and pages must share order.
 */
package com.oblator.irswitch;

import android.view.View;
import android.widget.AdapterView;

class IrMainItemClickListener implements AdapterView.OnItemClickListener {
    final IrMainActivity activity;

    IrMainItemClickListener(IrMainActivity outer) {
		this.activity = outer;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.drawerLayout.closeDrawers();
        activity.viewPager.setCurrentItem(position);
	}
}
