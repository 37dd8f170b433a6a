/*
 * Starts the native layer on a worker thread: the fixed init string goes to PPPPInitial, then
 * network detection runs, and after a 500 ms pause Init is called. An interrupt only shortens the
 * pause.
 */
package object.p2pcamcommon.client;

import object.p2pipcam.nativecaller.NativeCaller;

class NativeInitThread extends Thread {
    final ServerStartTask owner;

    NativeInitThread(ServerStartTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        NativeCaller
                .PPPPInitial("ATTDASPCSUSQAREOSTPAPESVAYLKSWPNLOPDHYHUEIASLTEETAPKAOPFLMLXLRPGSQSULNLQPAPELOLKLULP-$$");
        NativeCaller.PPPPNetworkDetect();
        try {
            Thread.sleep(500L);
        } catch (InterruptedException e) {
        }
        NativeCaller.Init();
    }
}
