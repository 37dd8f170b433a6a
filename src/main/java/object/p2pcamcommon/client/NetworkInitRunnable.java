/*
 * Prepares the native PPPP layer with a fixed init string and runs network detection. After a 2
 * second wait it sends message 1 to the activity's uiHandler. Any exception, including an
 * interrupted sleep, is swallowed, and then no message is sent.
 */
package object.p2pcamcommon.client;

import android.os.Message;

import object.p2pipcam.nativecaller.NativeCaller;

class NetworkInitRunnable implements Runnable {

	private final MainActivity activity;
	
	NetworkInitRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		try {
			NativeCaller.PPPPInitial("ATTDASPCSUSQAREOSTPAPESVAYLKSWPNLOPDHYHUEIASLTEETAPKAOPFLMLXLRPGSQSULNLQPAPELOLKLULP-$$");
			NativeCaller.PPPPNetworkDetect();
			Thread.sleep(2000);
            Message message = new Message();  
            message.what = 1;
            activity.uiHandler.sendMessage(message); 
		} catch (Exception e) {
		}
	}
	
}
