/*
 * Runnable that sends what code 6 with no data and argument 0 through the connection's
 * sendBytesMessage.
 */
package com.oblator.swit.smartqlinker;

class MessageSixTask implements Runnable
{
	final DeviceConnection dispatcher;

	MessageSixTask(DeviceConnection dispatcher1)
	{
		super();
		dispatcher = dispatcher1;
	}

	@Override
	public void run()
	{
		dispatcher.sendBytesMessage(6, null, 0);
	}
}
