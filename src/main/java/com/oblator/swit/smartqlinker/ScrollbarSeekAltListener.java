/*
 * Seek bar listener that keeps the dragged value in activity.pendingByte. On release, unless
 * AppConfig.finished is set, it sends that value for the tagged row together with the row's net
 * kind looked up by MAC.
 */
package com.oblator.swit.smartqlinker;

import android.widget.SeekBar;

class ScrollbarSeekAltListener implements SeekBar.OnSeekBarChangeListener
{
	final DeviceListAdapter2 adapter;

	ScrollbarSeekAltListener(DeviceListAdapter2 adapter2)
	{
		adapter = adapter2;
	}

	@Override
	public void onProgressChanged(SeekBar seekar, int progress, boolean fromUser)
	{
		// Only user drags update it, and the cast keeps the low 8 bits, so progress 200 is stored
		// as -56.
		if (fromUser)
			adapter.activity.pendingByte = (byte) progress;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekar)
	{
		adapter.activity.logWhen(adapter.activity.debugEnabled, " seekar start ");
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekar)
	{
		if (!AppConfig.finished)
		{
			// The tag indexes deviceMacs, so it must be a valid row position.
			int j = ((Integer) seekar.getTag()).intValue();
			adapter.activity.sendDeviceCommand(j, adapter.activity.pendingByte,
					adapter.activity.database.getNetKindByMac(adapter.activity.deviceMacs[j]));
		}
	}
}
