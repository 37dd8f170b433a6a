/*
 * Clears isTalkStarting on the sport play screen and shows a toast from a fixed string resource.
 */
package object.p2pcamcommon.client;

class ResetFlagRunnable2 implements Runnable {
    final PlayActivitySport activity;
    
    ResetFlagRunnable2(PlayActivitySport activity) {
        this.activity = activity;
    }
    
    public void run() {
        this.activity.isTalkStarting = false;
        this.activity.showToast(2131296600);
    }
}
