/*
 * Click handler that asks the WheelViewActivity it holds to open its alarm dialog, titled with the
 * alarm_label string.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class AlarmLabelClickListener implements View.OnClickListener
{
	final WheelViewActivity activity;
	
	AlarmLabelClickListener(WheelViewActivity activity)
	{this.activity = activity;}
	
	public void onClick(View view)
	{
		activity.showAlarmDialog(R.string.alarm_label);
	}
}
