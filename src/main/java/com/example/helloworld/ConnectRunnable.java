package com.example.helloworld;

/**
 * Opens MyFragment's camera connection (StartPPPP) off the UI thread.
 */
class ConnectRunnable implements Runnable {
    final MyFragment fragment;

    ConnectRunnable(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.startPPPP();
    }
}
