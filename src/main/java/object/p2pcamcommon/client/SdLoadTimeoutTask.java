package object.p2pcamcommon.client;

/** Three seconds after the settings request: stops waiting for the camera's reply. */
class SdLoadTimeoutTask implements Runnable {
    final SettingSDCardActivity activity;

    SdLoadTimeoutTask(SettingSDCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
