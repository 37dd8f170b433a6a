/*
 * Runnable that sends what code 60 with no data and argument 0 through the connection's
 * sendBytesMessage.
 */
package com.oblator.swit.smartqlinker;

class MessageSixtyTask implements Runnable
{
	final DeviceConnection dispatcher;

	MessageSixtyTask(DeviceConnection dispatcher1)
	{
		super();
		dispatcher = dispatcher1;
	}

	@Override
	public void run()
	{
		dispatcher.sendBytesMessage(60, null, 0);
	}
}
