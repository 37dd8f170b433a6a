/*
 * Replays buffered records through the controller on a worker thread, chosen by controller mode.
 * Mode 20 feeds scanned packets to handleDevicePacket. Mode 21 feeds learned records to
 * handleDeviceRecord and logs every byte. Both paths clear the matching count and post message 9,
 * and other modes do nothing.
 */
package com.oblator.swit.smartqlinker;

public class LogDumpThread extends Thread{
    final DeviceConnection controller;
    int count = 0;

    /**
     * count must not exceed the number of filled entries in the record array being replayed.
     */
    public LogDumpThread(DeviceConnection controller, int count){
        this.controller = controller;
        this.count = count;
    }

    public void run(){
        if(this.controller.mode == 20){
            this.controller.logPrint("\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u59cb\u951f\u82a5\u50a8\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
            for (int i=0;i<this.count;i++) {
                this.controller.handleDevicePacket(this.controller.scannedRecords[i],true);
            }
            this.controller.scannedCount = 0;
            this.controller.sendBytesMessage(9, null, 0);
        }
        else if(this.controller.mode == 21){
            this.controller.logPrint("\u951f\u65a4\u62f7\u59cb\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u606f: "+this.count);
            for (int i=0;i<this.count;i++) {
                this.controller.handleDeviceRecord(this.controller.learnedRecords[i]);
                for(int j=0;j<this.controller.learnedRecords[i].length;j++){
                    // Bytes are signed, so 0xFF logs as -1 and logged values run from -128 to 127.
                    this.controller.logPrint(""+j+" ---> "+(int)this.controller.learnedRecords[i][j]);
                }
                this.controller.logPrint("--------------------------------");
            }
            this.controller.logPrint("\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u606f\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
            // The count is reset after the replay so the same records are not handled twice.
            this.controller.learnedCount = 0;
            this.controller.sendBytesMessage(9, null, 0);
        }
    }
}
