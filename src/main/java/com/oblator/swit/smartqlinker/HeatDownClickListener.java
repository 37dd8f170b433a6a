/*
 * Click handler that, unless AppConfig.finished is set, takes the row position from the view's
 * Integer tag, calls onDeviceSubClick with action 0 and logs the press.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class HeatDownClickListener implements View.OnClickListener
{
	final DeviceListAdapter2 adapter;

	HeatDownClickListener(DeviceListAdapter2 adapter2)
	{
		adapter = adapter2;
	}

	@Override
	public void onClick(View view)
	{
		if (!AppConfig.finished)
		{
			int index = ((Integer) view.getTag()).intValue();
			adapter.activity.onDeviceSubClick(index, 0);
			adapter.activity.logIr("heat down");
		}
	}
}
