/*
 * Copies a heat row's checkbox state into itemChecked at the slot named by the checkbox's position
 * tag, then logs the change with logDebug.
 */
package com.oblator.swit.smartqlinker;

import android.widget.CompoundButton;

class HeatCellCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final DeviceListAdapter3 adapter;
	
	HeatCellCheckListener(DeviceListAdapter3 adapter2)
	{this.adapter = adapter2;}
	
	public void onCheckedChanged(CompoundButton btn, boolean isChecked)
	{
		int ind = ((Integer) btn.getTag()).intValue();
		
		adapter.activity.itemChecked[ind] = isChecked;
		adapter.activity.logDebug("check[" + ind + "] = " + isChecked);
	}
}
