/*
 * Long-press handler that, unless AppConfig.finished is set, stores the tagged row position in
 * pendingIndex with sub-index 0 before opening the option dialog; it returns true either way,
 * consuming the press.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class ItemLongPressModeZeroListener2 implements View.OnLongClickListener
{
	final DeviceListAdapter2 adapter;

	ItemLongPressModeZeroListener2(DeviceListAdapter2 adapter2)
	{
		adapter = adapter2;
	}

	@Override
	public boolean onLongClick(View view)
	{
		if (!AppConfig.finished)
		{
			int position = ((Integer) view.getTag()).intValue();
			adapter.activity.pendingIndex = position;
			adapter.activity.pendingSubIndex = 0;
			adapter.activity.showItemOptionDialog(position, 0);
		}
		return true;
	}
}
