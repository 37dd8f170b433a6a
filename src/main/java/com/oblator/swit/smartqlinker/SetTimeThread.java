package com.oblator.swit.smartqlinker;

/**
 * Starts the reply wait for the timer query, as ScenePacketSendThread does for scenes: when no
 * reply arrives in time the connection's wait task posts what 6 and the list shows checkfail.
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
		if (timeList.connection != null)
		{
			timeList.connection.stopAndCheck();
			timeList.connection.startWait(3500);
		}
	}
}
