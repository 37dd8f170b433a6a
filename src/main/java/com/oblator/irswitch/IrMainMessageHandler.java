/*
 * Receives messages on the handler's thread and, for what code 3, takes the byte array under key
 * "msgdata", realigns frames that start with 0xCC, and routes frames whose byte 10 equals 6 to the
 * fragment of the page now shown. The activity is held weakly, so routing is skipped once it has
 * been collected. Fragments are matched by exact class, so a subclass of one of the five types
 * receives nothing.
 */
package com.oblator.irswitch;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;

class IrMainMessageHandler extends Handler {
    WeakReference activityRef;

    public IrMainMessageHandler(IrMainActivity na) {
        activityRef = new WeakReference(na);
	}

	@Override
	public void handleMessage(Message msg) {
        IrMainActivity activity = (IrMainActivity) activityRef.get();
        switch (msg.what) {
		case 3:
			byte[] infoArr = msg.getData().getByteArray("msgdata");
			// frames starting with 0xCC: move bytes 13..25 down to 1..13
			if (infoArr[0] == -52) {
				// Copying upward is safe despite the overlap: index 13 is read at i = 0 and
				// written only at i = 12; such a frame needs at least 26 bytes.
				for (int i = 0; i < 13; i++) {
					infoArr[i + 1] = infoArr[i + 13];
				}
			}
			if (infoArr[10] == 6 && activity != null) {
                // pass the data on to the fragment of the current page
                int index = activity.viewPager.getCurrentItem();
                // fragments is indexed by page position, so it must stay aligned with the pager.
                final Fragment fragment = (Fragment) activity.fragments.get(index);
				if (fragment.getClass().equals(NewAcFragment.class)) {
                    NewAcFragment acFragment = (NewAcFragment)fragment;
                    acFragment.onResponse(infoArr);
                } else if (fragment.getClass().equals(NewTVFragment.class)) {
                    NewTVFragment tvFragment = (NewTVFragment)fragment;
                    tvFragment.handleResponse(infoArr);
                } else if (fragment.getClass().equals(NewDvbFragment.class)) {
                    NewDvbFragment dvbFragment = (NewDvbFragment)fragment;
                    dvbFragment.onResponse(infoArr);
                } else if (fragment.getClass().equals(NewMusicFragment.class)) {
                    NewMusicFragment musicFragment = (NewMusicFragment)fragment;
                    musicFragment.handleResponse(infoArr);
                } else if (fragment.getClass().equals(ZidingyiFragment.class)) {
                    ZidingyiFragment customizeFragment = (ZidingyiFragment)fragment;
                    customizeFragment.onReceiveData(infoArr);
				}
			}
			break;
		default:
			break;
		}
	}
}
