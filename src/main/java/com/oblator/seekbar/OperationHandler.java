/*
 * Main-thread handler for DelayOperationFragment's timer messages. Message 1 shows the wait dialog
 * and starts polling, 2 resends the delay-and-switch set command, and 3 refreshes the display.
 * Message 4 copies the seek bar's progress into delayMinutes, and 5 resends the query. Messages 2
 * and 5 count their tries in sendStep and stop after three.
 */
package com.oblator.seekbar;

import android.os.Handler;
import android.os.Message;

import com.oblator.swit.smartqlinker.ListDeviceActivity;
import com.oblator.swit.smartqlinker.R;

class OperationHandler extends Handler {
	final DelayOperationFragment fragment;
	OperationHandler(DelayOperationFragment f){
		fragment = f;
	}
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
        	fragment.showWaitDialog();
        	fragment.startPoll();
        }
        else if (msg.what == 2) {
            // If sendStep starts at 0, resends one and two keep netKind, and the third uses 6
            // before stopTasks ends the series.
            if (fragment.sendStep > 1)
            	fragment.netKind = 6;
            DelayMainActivity.connection.sendRemoteCommand(fragment.deviceAddress, 
					(byte) fragment.deviceKind, 
					(byte)fragment.delayMinutes, (byte) 0xa1, 
					(byte)fragment.switchState, 
					fragment.netKind, ListDeviceActivity.macAddress);
            fragment.sendStep++;
            if (fragment.sendStep >= 3) {
            	fragment.stopTasks();
            }
        } else if (msg.what == 3) {
        	fragment.refreshDisplay();
        }
        else if (msg.what == 4){
        	// Seek bar input stops the running countdown before it takes the new value, so the
        	// countdown no longer lowers it.
        	if (fragment.tickTimer != null) {
       		 fragment.tickTimer.cancel();
       		 fragment.tickTimer = null;
        	}
        	fragment.delayMinutes = fragment.seekBar.getProgress();
        	fragment.centerText.setText(fragment.delayMinutes + " m");
        	fragment.adjustEdit.setText(String.valueOf(fragment.delayMinutes));
        }
        else if (msg.what == 5){
            if (fragment.sendStep > 2)
            	fragment.netKind = 6;
            // Repeats the query (as DelayHandler does); a null connection skips the send, but
            // sendStep still counts up.
            if (DelayMainActivity.connection != null){
            	DelayMainActivity.connection.sendSearchCommand(fragment.deviceAddress, 
    					(byte) fragment.deviceKind, (byte) 0xa1,
    					fragment.netKind, ListDeviceActivity.macAddress);
            }
            
            fragment.sendStep ++;
            // When the retries run out, polling stops. If the wait dialog is still set, it is
            // dismissed and all three switches are reset to off in image and flag, while
            // switchState is left unchanged.
            if (fragment.sendStep >= 3){
            	if (fragment.pollTimer != null)
            		fragment.pollTimer.cancel();
            	if (fragment.progressDialog != null){
            		fragment.progressDialog.dismiss();
            		fragment.switch1Button.setImageResource(R.drawable.off);
            		fragment.switch2Button.setImageResource(R.drawable.off);
            		fragment.switch3Button.setImageResource(R.drawable.off);
            		fragment.switch3On = false;
            		fragment.switch2On = false;
            		fragment.switch1On = false;
            	}
            }
        }
        super.handleMessage(msg);
    }
}
