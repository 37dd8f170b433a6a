/*
 * Runnable that sends what code 7 with no data and argument 0 through the connection's
 * sendBytesMessage.
 */
package com.oblator.swit.smartqlinker;

class MessageSevenTask implements Runnable
{
	final DeviceConnection dispatcher;

	MessageSevenTask(DeviceConnection dispatcher1)
	{
		super();
		dispatcher = dispatcher1;
	}

	@Override
	public void run()
	{
		dispatcher.sendBytesMessage(7, null, 0);
	}
}
