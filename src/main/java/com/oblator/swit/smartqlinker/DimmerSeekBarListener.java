/*
 * Keeps a drag's progress in the activity's shared selectedKind byte and, on release, writes it
 * into itemValues at the seek bar's position tag, so the stored value changes only when the drag
 * ends.
 */
package com.oblator.swit.smartqlinker;

import android.widget.SeekBar;

class DimmerSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
	final DeviceListAdapter3 adapter;
	
	DimmerSeekBarListener(DeviceListAdapter3 adapter2)
	{this.adapter = adapter2;}
	
	public void onProgressChanged(SeekBar seekBar, int progress, 
			boolean fromUser) 
	{
		if (fromUser)
		{
			adapter.activity.selectedKind = (byte)progress;
		}
	}	
	public void onStartTrackingTouch(SeekBar arg0) 
	{
		adapter.activity.logMessage(
				adapter.activity.debugLogEnabled, " seekar start ");
		// Seeding selectedKind here means a touch with no movement still stores the current
		// progress on release.
		adapter.activity.selectedKind = (byte)arg0.getProgress();
	}
	public void onStopTrackingTouch(SeekBar seekBar) 
	{
		int ind = ((Integer) seekBar.getTag()).intValue();
		
		adapter.activity.itemValues[ind] = adapter.activity.selectedKind;
	}
}
