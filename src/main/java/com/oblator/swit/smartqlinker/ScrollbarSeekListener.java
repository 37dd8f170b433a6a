/*
 * Seek bar listener that keeps the dragged value in activity.pendingByte. On release, unless
 * AppConfig.finished is set, it sends that value for the tagged row together with the row's net
 * kind looked up by its MAC.
 */
package com.oblator.swit.smartqlinker;

import android.widget.SeekBar;

class ScrollbarSeekListener implements SeekBar.OnSeekBarChangeListener
{
	final DeviceListAdapter2 adapter;

	ScrollbarSeekListener(DeviceListAdapter2 adapter2)
	{
		adapter = adapter2;
	}

	@Override
	public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
	{
		// Only user drags update it, and the cast keeps the low 8 bits, so progress 200 is stored
		// as -56.
		if (fromUser)
			adapter.activity.pendingByte = (byte) progress;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekbar)
	{
		adapter.activity.logWhen(adapter.activity.debugEnabled, " seekar start ");
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekbar)
	{
		if (!AppConfig.finished)
		{
			// The tag indexes deviceMacs, so it must be a valid row position.
			int seekbarTag = ((Integer) seekbar.getTag()).intValue();
			adapter.activity.sendDeviceCommand(seekbarTag, adapter.activity.pendingByte,
					adapter.activity.database.getNetKindByMac(adapter.activity.deviceMacs[seekbarTag]));
		}
	}
}
