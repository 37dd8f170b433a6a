/*
 * Click handler that, unless AppConfig.finished is set, passes the row position from the view's
 * Integer tag to onDeviceSubClick with action 1.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class ItemClickAltListener implements View.OnClickListener
{
	final DeviceListAdapter2 adapter;

	ItemClickAltListener(DeviceListAdapter2 adapter2)
	{
		adapter = adapter2;
	}

	@Override
	public void onClick(View view)
	{
		if (!AppConfig.finished)
		{
			int position = ((Integer) view.getTag()).intValue();
			adapter.activity.onDeviceSubClick(position, 1);
		}
	}
}
