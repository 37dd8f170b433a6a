/*
 * Sends one text command to a device through the controller, then pauses and posts a message
 * carrying the controller's count. The command bytes are built once in the constructor and are
 * only read in run().
 */
package com.oblator.swit.smartqlinker;

public class ApPacketSendThread extends Thread {
    final DeviceConnection controller;
    byte[] chars = null;
	private String address;	// 地址
	private int port;			// 端口


	public ApPacketSendThread(DeviceConnection controller, String address, int port, String send_string){
		this.controller = controller;
		// getBytes() uses the platform default charset. The two exact strings below are sent
		// unchanged. Every other string gets a trailing 0x0D (carriage return), so "AT" becomes 3
		// bytes.
		byte[] data = send_string.getBytes();
        if ((send_string.equals("HF-A11ASSISTHREAD")) || (send_string.equals("+ok"))) {
            this.chars = new byte[data.length];
            for (int i = 0; i < data.length; ++i)
                chars[i] = data[i];
        }
		else {
            this.chars = new byte[data.length+1];
            for (int i = 0; i < data.length; ++i)
                chars[i] = data[i];
            chars[data.length] = (byte)Integer.parseInt("000D",16);
        }
		this.address = address;
		this.port = port;
	}

	/* (non-Javadoc)
	 * @see java.lang.Thread#run()
	 */
	public void run(){
		// The log runs after the send and reports the byte count that was passed to sendBytesTo.
		this.controller.sendBytesTo(this.chars, this.address, this.port);
		this.controller.logWithTag("IRSWITCH",
                "AP Packet send --------------> " + this.chars.length,true);
		// Waits two seconds before posting message 3, with the controller's AP step counter as its argument.
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		this.controller.sendIntMessage(3, this.controller.count);
	}
}
