/*
 * Passes a tap on a row's first button to applyItemAction, with the position from the tag and
 * button index 0.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class FirstButtonClickListener implements View.OnClickListener
{
	final DeviceListAdapter3 adapter;
	
	FirstButtonClickListener(DeviceListAdapter3 adapter2)
	{this.adapter = adapter2;}
	
	public void onClick(View arg0)
	{
		int index = ((Integer) arg0.getTag()).intValue();
		adapter.activity.applyItemAction(index, 0);
	}
}
