/*
 * Sends one 14-byte packet through sendBytesToAddressed and logs before the send rather than after
 * it.
 */
package com.oblator.swit.smartqlinker;

public class SystemStickSendThread extends Thread{
	final DeviceConnection controller;
	/**
	 * The buffer is zero-padded to 14 bytes. Longer data throws ArrayIndexOutOfBoundsException in
	 * the constructor.
	 */
	byte[] mChars = new byte[14];
	private String address;	// 地址
	private int port;		// 端口


	public SystemStickSendThread(DeviceConnection controller, byte[] data, String address, int port){
		this.controller = controller;

		for (int i=0;i<data.length;i++){
			this.mChars[i] = data[i];
		}
		this.address = address;
		this.port = port;
	}

	public void run(){
		this.controller.logWithTag("IRSWITCH","systemStick Packet send -------------->",true);
		this.controller.sendBytesToAddressed(this.mChars, this.address, this.port);
	}
}
