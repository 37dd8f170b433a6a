/*
 * Click handler that, unless AppConfig.finished is set, passes the row position from the view's
 * Integer tag to the activity's onDeviceButton.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class ItemClickToggleListener implements View.OnClickListener
{
	final DeviceListAdapter2 adapter;

	ItemClickToggleListener(DeviceListAdapter2 adapter2)
	{
		adapter = adapter2;
	}

	@Override
	public void onClick(View view)
	{
		if (!AppConfig.finished)
		{
			int i = ((Integer) view.getTag()).intValue();
			adapter.activity.onDeviceButton(i);
		}
	}
}
