/*
 * Copies a packet into the shared controller.sendBuffer. On its thread it calls stopAndCheck,
 * starts a 3500 ms wait, sends the buffer once and logs the send.
 */
package com.oblator.swit.smartqlinker;

public class ScenePacketSendThread extends Thread{
	final DeviceConnection controller;
	private String address;	// 地址
	private int port;		// 端口


	public ScenePacketSendThread(DeviceConnection controller, byte[] data, String address, int port){
		this.controller = controller;

		for (int i=0;i<data.length;i++){
            this.controller.sendBuffer[i] = data[i];
		}
		this.address = address;
		this.port = port;
	}

	public void run(){
		this.controller.stopAndCheck();
		this.controller.startWait(3500);
		this.controller.sendBytesTo(this.controller.sendBuffer, this.address, this.port);

        controller.logWithTag("IRSWITCH","Sence Packet send -------------->",true);
    }
}
