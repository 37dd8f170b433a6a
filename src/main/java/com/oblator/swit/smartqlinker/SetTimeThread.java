package com.oblator.swit.smartqlinker;

/**
 * run is empty, so starting this thread only holds a reference to the list.
 */
class SetTimeThread extends Thread
{
	final SetTimeList timeList;
	
	SetTimeThread(SetTimeList lst)
	{
		super();
		this.timeList = lst;
	}
	
	public void run()
	{
	}
}
