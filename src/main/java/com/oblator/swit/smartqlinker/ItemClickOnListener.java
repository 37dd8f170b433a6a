/*
 * Click handler that, unless AppConfig.finished is set, passes the view's Integer tag as row
 * position to onDeviceSubClick with action 1.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class ItemClickOnListener implements View.OnClickListener
{
	final DeviceListAdapter2 adapter;

	ItemClickOnListener(DeviceListAdapter2 adapter2)
	{
		adapter = adapter2;
	}

	@Override
	public void onClick(View view)
	{
		if (!AppConfig.finished)
		{
			int index = ((Integer) view.getTag()).intValue();
			adapter.activity.onDeviceSubClick(index, 1);

		}
	}
}
