/*
 * Maps the clicked view's id to a timer slot, 1 to 3 for list_item_set_time2 through
 * list_item_set_time4 and 0 for any other id, then opens the editor on that slot.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class SetTimeItemClickListener implements View.OnClickListener
{
	final SetTimeList timeList;
	
	SetTimeItemClickListener(SetTimeList lst)
	{this.timeList = lst;}
	
	public void onClick(View arg0)
	{
		int m = 0;
		
		switch(arg0.getId())
		{
		case R.id.list_item_set_time2:
			m = 1;
			break;
		case R.id.list_item_set_time3:
			m = 2;
			break;
		case R.id.list_item_set_time4:
			m = 3;
			break;
		}
		timeList.openEditor(m);
	}
}
