/*
 * Click handler that calls exitPage on the WheelViewActivity it holds.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class WheelActionClickListener implements View.OnClickListener
{
	final WheelViewActivity activity;
	
	WheelActionClickListener(WheelViewActivity activity)
	{this.activity = activity;}
	
	public void onClick(View arg0)
	{
		activity.exitPage();
	}
}
