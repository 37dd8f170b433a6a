/*
 * Sends one share packet padded to exactly 40 bytes and logs after sending.
 */
package com.oblator.swit.smartqlinker;

public class SharePacketSendThread extends Thread{
	final DeviceConnection controller;
	/**
	 * Data longer than 40 bytes throws ArrayIndexOutOfBoundsException in the constructor, and
	 * shorter data is zero-filled up to 40.
	 */
	private byte[] chars = new byte[40];
	private String address;	// 地址
	private int port;		// 端口


	public SharePacketSendThread(DeviceConnection controller, byte[] data, String address, int port){
		this.controller = controller;

		for (int i=0;i<data.length;i++){
			this.chars[i] = data[i];
		}
		this.address = address;
		this.port = port;
	}

	public void run(){
        this.controller.sendBytesTo(this.chars, this.address, this.port);
        this.controller.logWithTag("IRSWITCH","share Packet send -------------->",true);
    }
}
