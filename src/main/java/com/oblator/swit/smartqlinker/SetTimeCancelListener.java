package com.oblator.swit.smartqlinker;

import android.view.View;

/**
 * dismissProgress runs before finish, while the activity is still alive.
 */
class SetTimeCancelListener implements View.OnClickListener
{
	final SetTimeList timeList;
	
	SetTimeCancelListener(SetTimeList lst)
	{this.timeList = lst;}
	
	public void onClick(View arg0)
	{
		timeList.dismissProgress();
		timeList.finish();
	}
}
