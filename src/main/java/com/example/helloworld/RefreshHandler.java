/*
 * Message 1 makes the fragment reset its resolution state; every message then goes to the base
 * Handler, whose default does nothing.
 */
package com.example.helloworld;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final MyFragment fragment;

    RefreshHandler(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                fragment.resetResolutionState();
        }
        super.handleMessage(msg);
    }
}
