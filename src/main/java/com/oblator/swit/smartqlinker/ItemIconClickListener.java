/*
 * A tap on a row's icon calls cycleItemValue for the row position stored in the icon's tag.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class ItemIconClickListener implements View.OnClickListener
{
	final DeviceListAdapter3 adapter;
	
	ItemIconClickListener(DeviceListAdapter3 adapter2)
	{this.adapter = adapter2;}
	
	public void onClick(View arg0)
	{
		int index = ((Integer) arg0.getTag()).intValue();
		adapter.activity.cycleItemValue(index);
	}
}
