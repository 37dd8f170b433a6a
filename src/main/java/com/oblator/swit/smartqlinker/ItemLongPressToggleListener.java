/*
 * Long-press handler that, unless AppConfig.finished is set, passes the tagged row position to
 * onDeviceLongPress; it always returns true, consuming the press.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class ItemLongPressToggleListener implements View.OnLongClickListener
{
	final DeviceListAdapter2 adapter;

	ItemLongPressToggleListener(DeviceListAdapter2 adapter2)
	{
		adapter = adapter2;
	}

	@Override
	public boolean onLongClick(View view)
	{
		if (!AppConfig.finished)
		{
			int i = ((Integer) view.getTag()).intValue();
			adapter.activity.onDeviceLongPress(i);
		}
		return true;
	}
}
