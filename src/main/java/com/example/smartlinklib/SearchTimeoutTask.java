/*
 * Drives the discovery phase. It waits ten seconds, then sends up to twenty find packets one
 * second apart while the manager is running. It then reports a timeout when no device was
 * collected, or finished otherwise, and finally stops the manager.
 */
package com.example.smartlinklib;

class SearchTimeoutTask implements Runnable {

    final SmartLinkManager manager;
    
    SearchTimeoutTask(SmartLinkManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void run() {
        try {
            // Interrupts are swallowed, so an interrupted sleep just ends early and the loop
            // continues.
            Thread.sleep(10*1000);
        } catch (InterruptedException ignore) {
        }

        for (int i = 0; i < 20; i++) {
            if (!manager.running)
                break;

            manager.udpClient.sendFindPacket();

            try {
                Thread.sleep(1000);
            } catch (InterruptedException ignore) {
            }
        }

        // Reporting is skipped once running is already false, as after a user stop, but stop is
        // still called below.
        if (manager.running) {
            if (manager.devices.size() <= 0) {
                manager.callback.onTimeout();
            } else {
                if (manager.devices.size() > 0) {
                    manager.callback.onFinished();
                }
            }
        }
        manager.stop();
    }
}
