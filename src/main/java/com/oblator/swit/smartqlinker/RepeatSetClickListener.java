/*
 * Click handler that asks the WheelViewActivity it holds to open its weekday dialog, titled with
 * the repeatset string.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class RepeatSetClickListener implements View.OnClickListener
{
	final WheelViewActivity activity;
	
	RepeatSetClickListener(WheelViewActivity activity)
	{this.activity = activity;}
	
	public void onClick(View arg0)
	{
		activity.showWeekDialog(R.string.repeatset);
	}
}
