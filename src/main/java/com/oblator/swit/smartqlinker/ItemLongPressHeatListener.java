package com.oblator.swit.smartqlinker;

import android.view.View;

class ItemLongPressHeatListener implements View.OnLongClickListener
{
	final DeviceListAdapter2 adapter;

	ItemLongPressHeatListener(DeviceListAdapter2 adapter2)
	{
		adapter = adapter2;
	}

	@Override
	public boolean onLongClick(View view)
	{
		// This handler has no AppConfig.finished check, so it runs even after finish. The tag
		// must be an Integer.
		int i = ((Integer) view.getTag()).intValue();
		adapter.activity.showRenameDialog(i, 2);
		return true;
	}
}
