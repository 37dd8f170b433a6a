/*
 * Click handler that, unless AppConfig.finished is set, takes the row position from the view's
 * Integer tag, calls onDeviceSubClick with action 1 and logs it.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class HeatPowerClickListener implements View.OnClickListener
{
	final DeviceListAdapter2 adapter;

	HeatPowerClickListener(DeviceListAdapter2 adapter2)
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
			adapter.activity.logIr("heat power");
		}
	}
}
