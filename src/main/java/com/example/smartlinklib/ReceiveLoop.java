/*
 * Runs on its own thread, started by UdpClient.startReceiving. It calls manager.receiveOnce
 * repeatedly until manager.running turns false, for example after stopReceiving.
 */
package com.example.smartlinklib;

class ReceiveLoop implements Runnable {
    
    final SmartLinkManager manager;
    
    ReceiveLoop(SmartLinkManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        while (manager.running) {
            manager.receiveOnce();
        }
    }

}
