/*
 * Takes device replies arriving as message 3, with a byte array under the key "msgdata", and
 * passes those whose embedded MAC matches the activity's device to the fragment of the current
 * page.
 */
package com.oblator.seekbar;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Locale;

class ReplyHandler extends Handler {
    /**
     * A weak reference means a queued message does not keep a finished activity alive;
     * handleMessage drops messages once the reference is cleared.
     */
    WeakReference activityRef;
    public ReplyHandler(DelayMainActivity act){
    	activityRef = new WeakReference(act);
    }

    @Override
    public void handleMessage(Message msg) {
		DelayMainActivity activity = (DelayMainActivity) activityRef.get();
		if (activity == null) {
			return;
		}
        byte[] c;
        switch (msg.what) {
            case 3:
                c = msg.getData().getByteArray("msgdata");

                // When byte 0 is -52, the 32 bytes at 13..44 are copied down to 1..32, so the
                // reads below use the same offsets for both layouts; such arrays need at least 45
                // bytes.
                if (c[0] == -52) {
                    for (int i = 0; i < 32; i++) {
                        c[1+i] = c[13+i];
                    }
                }

                // Bytes 4..9 become uppercase hex with two digits each, even when negative; for
                // example, byte -1 gives FF.
                String checkedMac = String.format(Locale.US, "%02x%02x%02x%02x%02x%02x", c[4], c[5], c[6], c[7], c[8], c[9]);
                checkedMac = checkedMac.toUpperCase();
                if (activity.deviceMac.equals(checkedMac)) {
                    if (activity.viewPager.getCurrentItem() == 0) {
                    	activity.fs1.onDelayResponse(c);
                    }
                    else{
                    	activity.fs2.onReply(c);
                    }

                }

            default: break;
        }
    }
}
