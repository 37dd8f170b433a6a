/*
 * Keeps one static vibrator shared by all callers. cancel acts only after a vibrate call has set
 * the flag.
 */
package com.oblator.swit.smartqlinker;

import android.content.Context;
import android.os.Vibrator;

public class SessionHelper {
	static boolean vibrating = false;
	static Vibrator vibrator;

	public static void cancel() {
		if (vibrating) {
			vibrator.cancel();
			vibrating = false;
		}
	}

	public static void vibrate(Context context, long[] pattern,
			boolean loop) {
		vibrating = true;
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// Android repeats from this pattern index, so looping restarts at the second entry, while
		// -1 plays the pattern once.
		int repeat = loop ? 1 : -1;
		vibrator.vibrate(pattern, repeat);
	}
}
