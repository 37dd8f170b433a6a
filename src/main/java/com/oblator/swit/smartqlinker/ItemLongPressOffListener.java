package com.oblator.swit.smartqlinker;

import android.view.View;

class ItemLongPressOffListener implements View.OnLongClickListener
{
	final DeviceListAdapter2 adapter;

	ItemLongPressOffListener(DeviceListAdapter2 adapter2)
	{
		adapter = adapter2;
	}

	@Override
	public boolean onLongClick(View view)
	{
		// Ignored once AppConfig.finished is set. The tag must be the row's Integer position.
		// Returning true consumes the long press.
		if (!AppConfig.finished)
		{
			int i = ((Integer) view.getTag()).intValue();
			adapter.activity.showRenameDialog(i, 0);
		}
		return true;
	}
}
