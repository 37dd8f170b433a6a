/*
 * Long-press handler that, unless AppConfig.finished is set, stores the tagged row in pendingIndex
 * with sub-index 2 before opening the option dialog; it returns true either way, consuming the
 * press.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class ItemLongPressModeTwoListener2 implements View.OnLongClickListener
{
	final DeviceListAdapter2 adapter;

	ItemLongPressModeTwoListener2(DeviceListAdapter2 adapter2)
	{
		adapter = adapter2;
	}

	@Override
	public boolean onLongClick(View view)
	{
		if (!AppConfig.finished)
		{
			int i = ((Integer) view.getTag()).intValue();
			adapter.activity.pendingIndex = i;
			adapter.activity.pendingSubIndex = 2;
			adapter.activity.showItemOptionDialog(i, 2);
		}
		return true;
	}
}
