/*
 * Sends a 24-byte configuration packet on its own thread and arms a controller timer before
 * sending. Mode 1 also resends once after 300 ms unless the controller's syncFlag is already set.
 * Mode 2 arms a 3000 ms retry. Any other mode sends nothing.
 */
package com.oblator.swit.smartqlinker;

public class ConfigSendThread extends Thread{
	final DeviceConnection controller;
	/**
	 * The buffer is fixed at 24 bytes. Data longer than that throws ArrayIndexOutOfBoundsException
	 * in the constructor, and shorter data leaves zero padding that is still sent.
	 */
	private byte[] chars = new byte[24];
	private String address;	// 地址
	private int port;		// 端口
	private int mode;

	public ConfigSendThread(DeviceConnection controller, byte[] data, String address, int port, int mode){
		this.controller = controller;
		this.mode = mode;

		for (int i=0;i<data.length;i++){
			this.chars[i] = data[i];
		}
		this.address = address;
		this.port = port;
	}


	public void run() {
	    if (this.mode == 1){
            // Any pending poll is cancelled before a new one is scheduled at 1000 ms.
            this.controller.cancelPoll();
            this.controller.schedulePoll(1000);
            this.controller.sendBytesTo(this.chars, this.address, this.port);
            if(this.controller.syncFlag == false){
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                this.controller.sendBytesTo(this.chars, this.address, this.port);
            }
        }
        else if(this.mode == 2){
	        this.controller.scheduleRetry(3000);
            this.controller.sendBytesTo(this.chars, this.address, this.port);
        }
    }
}
