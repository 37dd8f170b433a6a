/*
 * Click handler that, unless AppConfig.finished is set, passes the row position from the view's
 * Integer tag to onDeviceSubClick with action 2.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class ItemClickModeTwoListener2 implements View.OnClickListener
{
	final DeviceListAdapter2 adapter;

	ItemClickModeTwoListener2(DeviceListAdapter2 adapter2)
	{
		adapter = adapter2;
	}

	@Override
	public void onClick(View view)
	{
		if (!AppConfig.finished)
		{
			int i = ((Integer) view.getTag()).intValue();
			adapter.activity.onDeviceSubClick(i, 2);
		}
	}
}
