/*
 * Timer task that takes one minute off DelayTimeFragment's delay on each run and posts message 3,
 * so that DelayHandler redraws on the main thread.
 */
package com.oblator.seekbar;

import android.os.Message;

import java.util.TimerTask;

class DelayCountdownTask extends TimerTask{
	final DelayTimeFragment fragment;
	
	DelayCountdownTask(DelayTimeFragment f){
		fragment = f;
	}

	@Override
	public void run() {
		fragment.delayMinutes--;
    	// Cancels itself once the delay reaches zero, but still posts this final update.
    	if(fragment.delayMinutes == 0)
    		cancel();
		Message message = new Message();
        message.what = 3;
        fragment.handler.sendMessage(message);
	}

}
