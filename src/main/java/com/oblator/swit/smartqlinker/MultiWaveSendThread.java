/*
 * Repeats sends of one packet, chosen by a wave number, until the controller's waiting or learning
 * flag turns false. The constructor copies the packet into controller.sendBuffer, which
 * ScenePacketSendThread also fills, so the thread constructed last decides what gets resent. Wave
 * 0 moves from direct sends to resending controller.lastPacket elsewhere. Waves 2 to 4 resend at
 * fixed intervals, and wave 1 sends once. No loop here clears its flag, so each one ends only when
 * other controller code does.
 */
package com.oblator.swit.smartqlinker;

import android.util.Log;

public class MultiWaveSendThread extends Thread{
	final DeviceConnection controller;
	private String address;	// 目标地址
	private int port;		// 目标端口
	private int wave = 0;

	public MultiWaveSendThread(DeviceConnection controller, byte[] data, String address, int port, int wave){
		this.controller = controller;
		for (int i=0;i<data.length;i++){
            // data must fit in sendBuffer. Any bytes past data.length keep their earlier contents.
            this.controller.sendBuffer[i] = data[i];
		}
		this.address = address;
		this.port = port;
		this.wave = wave;
	}

	public void run() {
        if(this.wave == 0){
            this.controller.startWait(6500);
            this.controller.ready = true;
            while(this.controller.waiting) {
                // timeoutCounter is not reset in this class, so the direct sends happen only while
                // it is below 3. For example, on port 80 starting from 0 there are three direct
                // sends 1.5 s apart, then broadcasts every 0.5 s.
                if(this.controller.timeoutCounter < 3) {
                    Log.d("第一波发送", "=======");
                    this.controller.sendBytesTo(this.controller.sendBuffer, this.address, this.port);
                    // Targets on port 8866 are retried every 500 ms, and all others every 1500 ms.
                    if(this.port == 8866){
                        try {
                            sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    else{
                        try {
                            sleep(1500);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
                else{
                    String area = null;
                    // On port 8866 the fallback goes to the area-dependent address on port 80.
                    // Area 7 gets the second address and every other area the first. On any other
                    // port the fallback is broadcast to port 8866.
                    if(this.port == 8866){
                            if (CC3XSplashScreen.getCurrentArea() == 6) {
                                area = "203.0.113.10";
                            } else if (CC3XSplashScreen.getCurrentArea() == 7) {
                                area = "203.0.113.20";
                            } else if (CC3XSplashScreen.getCurrentArea() == 8) {
                                area = "203.0.113.10";
                            } else {
                                area = "203.0.113.10";
                            }
                        Log.d("第二波发送", "=======");
                        this.controller.sendBytesTo(this.controller.lastPacket, area, 80);
                        try {
                            sleep(1500);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                    }
                    else{
                        Log.d("第三波发送", "=======");
                        this.controller.sendBytesTo(this.controller.lastPacket, "255.255.255.255", 8866);
                        try{
                            sleep(500);
                        } catch (InterruptedException e1){
                            e1.printStackTrace();
                        }
                    }
                }
                // The counter goes up after every pass, whichever branch did the sending.
                this.controller.timeoutCounter++;
            }
        }
        else if(this.wave == 1) {
            Log.d("第四波发送", "=======");
            this.controller.sendBytesTo(this.controller.sendBuffer, this.address, this.port);
        }
        else if(this.wave == 2){
            // After startWait(2000), resends every 200 ms for as long as waiting stays true.
            this.controller.startWait(2000);
            while(this.controller.waiting){
                Log.d("第五波发送", "=======");
                this.controller.sendBytesTo(this.controller.sendBuffer, this.address, this.port);
                try{
                    sleep(200);
                } catch (InterruptedException e1){
                    e1.printStackTrace();
                }
            }
        }
        else if(this.wave == 3){
	        // Waves 3 and 4 loop on learning instead of waiting. Wave 3 uses 1.5 s spacing after
	        // startLearnWait(6000), and wave 4 uses 3 s spacing after startLearnWait(9000).
	        this.controller.startLearnWait(6000);
	        while(this.controller.learning){
                Log.d("第六波发送", "=======");
                this.controller.sendBytesTo(this.controller.sendBuffer, this.address, this.port);
                try{
                    sleep(1500);
                } catch (InterruptedException e1){
                    e1.printStackTrace();
                }
            }
        }
        else if(this.wave == 4){
            controller.startLearnWait(9000);
            while(controller.learning){
                Log.d("第七波发送", "=======");
                controller.sendBytesTo(this.controller.sendBuffer, this.address, this.port);
                try{
                    sleep(3000);
                } catch (InterruptedException e1){
                    e1.printStackTrace();
                }
            }
        }
    }
}
