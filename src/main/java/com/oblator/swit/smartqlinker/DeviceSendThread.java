/*
 * Sends per-device packets for a batch of records on a worker thread and reports to the controller
 * when done. In controller mode 20 it sends device info for count network records, 100 ms apart.
 * Otherwise it branches on sessionType. Session 30 derives a key for each device, sends setup
 * commands and checks them against the database. Sessions 0 and 1 send control packets and check
 * them once. Both session paths end with message 14 and reset sessionType and recordCount, so the
 * controller must fill these again before the next run.
 */
package com.oblator.swit.smartqlinker;

public class DeviceSendThread extends Thread{
    final DeviceConnection controller;
    /**
     * After the address loop in controller mode 20, mode 0 waits 2 s and then posts message 11,
     * and mode 1 posts message 12 at once. Any other mode posts nothing. The two-argument
     * constructor leaves mode at 0.
     */
    private int mode = 0;
    private int count = 0;
    private boolean retryNeeded = false;
    private byte step = 0;
    /**
     * This field is private and never reassigned, so checkAndResend always receives null from this
     * class.
     */
    private String lastResult = null;
    private int port = 0;

    public DeviceSendThread(DeviceConnection controller, int count){
        this.controller = controller;
        this.count = count;
    }

    public DeviceSendThread(DeviceConnection controller, int count, int mode){
        this.controller = controller;
        this.mode = mode;
        this.count = count;
    }

    public void run(){
        String area = null;
        if(this.controller.mode == 20){
            for (int i=0;i<this.count;i++) {
                // The area is read again on each pass. Area 7 selects the second address, and
                // areas 6, 8 and any other value select the first.
                if(CC3XSplashScreen.getCurrentArea() == 6){
                    area = "203.0.113.10";
                }
                else if(CC3XSplashScreen.getCurrentArea() == 7){
                    area = "203.0.113.20";
                }
                else if(CC3XSplashScreen.getCurrentArea() == 8){
                    area = "203.0.113.10";
                }
                else{
                    area = "203.0.113.10";
                }
                // Port 80 and the argument 2 are fixed. netRecords must hold at least count
                // entries.
                this.controller.sendDeviceInfo(area,80,this.controller.netRecords[i],2,this.controller.deviceMac);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (this.mode == 0){
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                this.controller.sendBytesMessage(11, null, 0);
            }
            else if (this.mode == 1){
                this.controller.sendBytesMessage(12, null, 0);
            }
        }
        else {
            if(this.controller.sessionType == 30) {
                for (int i=0;i<this.controller.recordCount;i++) {
                    // When hasRecords is set, every key becomes 0. Otherwise the key follows the
                    // kind: 3 gives 7, 4 gives 100, 1 or 31 gives 1, and 2 gives 3. Any other kind
                    // keeps whatever value deviceKeys already held.
                    if (this.controller.hasRecords) {
                        this.controller.deviceKeys[i] = 0;
                    }
                    else {
                        if (this.controller.deviceKinds[i] == 3) {
                            this.controller.deviceKeys[i] = 7;
                        }
                        else if (this.controller.deviceKinds[i] == 4) {
                            this.controller.deviceKeys[i] = 100;
                        }
                        else if (this.controller.deviceKinds[i] == 1 || this.controller.deviceKinds[i] == 31) {
                            this.controller.deviceKeys[i] = 1;
                        }
                        else if (this.controller.deviceKinds[i] == 2){
                            this.controller.deviceKeys[i] = 3;
                        }
                    }
                }
                // All setup commands go out once, 100 ms apart, before any checking starts.
                for (int i=0;i<this.controller.recordCount;i++) {
                    controller.sendSetupCommand(this.controller.deviceList[i],this.controller.deviceKinds[i],
                            this.controller.deviceKeys[i],this.controller.deviceMac,this.controller.deviceFlags[i]);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // 检查初始化结果
                for (int try_count=0;try_count<5;try_count++) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    retryNeeded = false;
                    for (int i=0;i<this.controller.recordCount;i++) {
                        if(this.controller.database.getGroupState(this.controller.deviceList[i]) != this.controller.deviceKeys[i]){
                            // 重新发送初始化指令
                            controller.sendSetupCommand(this.controller.deviceList[i],this.controller.deviceKinds[i],
                                    this.controller.deviceKeys[i],this.controller.deviceMac,this.controller.deviceFlags[i]);
                            retryNeeded = true;
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (retryNeeded == false){
                        break;
                    }
                }
                // Setting sessionType to 100 matches neither branch, so running the thread again
                // does nothing until the controller sets a new session type. Setting recordCount
                // to 0 empties the work list.
                this.controller.sendBytesMessage(14, null, 0);
                this.controller.sessionType = 100;
                this.controller.recordCount = 0;
            }
            else if(this.controller.sessionType == 1 || this.controller.sessionType == 0) {
                for (int i=0;i<this.controller.recordCount;i++) {
                    // Session 1 sends step 23 and session 0 sends step 24. Devices flagged 5 use
                    // port 8866 and all others use port 80. For example, flag 5 in session 0 sends
                    // step 24 to port 8866.
                    if (this.controller.sessionType == 1){
                        this.step = 23;
                    }
                    else {
                        this.step = 24;
                    }
                    if (this.controller.deviceFlags[i] == 5){
                        this.port = 8866;
                    }
                    else {
                        this.port = 80;
                    }
                    controller.sendControlPacket(false, this.controller.deviceList[i], this.port,this.controller.deviceKinds[i],
                            this.step, this.controller.deviceMac, this.controller.deviceFlags[i]);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // There is a single check pass. Each true from checkAndResend adds a 100 ms gap,
                // and any true adds one extra second before the finish message.
                retryNeeded = false;
                for (int i=0;i<this.controller.recordCount;i++) {
                    if (this.controller.deviceFlags[i] == 5) {
                        this.port = 8866;
                    }
                    else {
                        this.port = 80;
                    }
                    if(controller.checkAndResend((byte) this.controller.sessionType ,this.controller.deviceList[i],this.controller.deviceKinds[i],this.controller.deviceFlags[i], this.lastResult, this.port)){
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        retryNeeded = true;
                    }
                }
                if (retryNeeded){
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                this.controller.sendBytesMessage(14, null, 0);
                // 重置状态变量
                this.controller.sessionType = 100;
                this.controller.recordCount = 0;
            }
        }
    }
}
