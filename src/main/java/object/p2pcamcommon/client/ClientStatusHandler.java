/*
 * Dispatches messages by their what code, reading the camera id from "did" and a value from
 * "msgparam". 200 redraws the shared camera list, 1 passes a parameter value to it, 0 reports a
 * connection status, and 1213 to 1216 update the four preview images. Unknown codes are ignored.
 */
package object.p2pcamcommon.client;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import object.p2pipcam.nativecaller.NativeCaller;

class ClientStatusHandler extends Handler {
    final IpcamClientActivityFour clientActivity;

    ClientStatusHandler(IpcamClientActivityFour clientActivity) {
        this.clientActivity = clientActivity;
    }

    @Override
    public void handleMessage(
            Message msg) {
        // getData creates an empty Bundle when none is attached, so data-less messages such as 200
        // read msgparam as 0 and cameraid as null.
        Bundle bundle = msg.getData();
        int msgparam = bundle.getInt("msgparam");
        int msgid = msg.what;
        String cameraid = bundle.getString("did");
        switch (msgid) {
            default:
                return;

            case 200:
                IpcamClientActivity.sCameraAdapter.notifyDataSetChanged();
                return;

            case 1:
                IpcamClientActivity.sCameraAdapter.updateParams(cameraid, msgparam);
                return;

            case 0:
                // The status broadcast goes out for every status message, before and regardless of
                // whether the list changed.
                Intent intent = new Intent("camera_status_change");
                intent.putExtra("cameraid", cameraid);
                intent.putExtra("pppp_status", msgparam);
                clientActivity.sendBroadcast(intent);
                // Follow-up work runs only when updateStatus returns true: for example, status 2
                // requests system parameters, while 3, 5, 6, 7 or 8 stop the connection.
                if (IpcamClientActivity.sCameraAdapter.updateStatus(cameraid, msgparam)) {
                    IpcamClientActivity.sCameraAdapter.notifyDataSetChanged();
                    if (msgparam == 2) {
                        NativeCaller.PPPPGetSystemParams(cameraid, 4);
                    }
                    if ((msgparam == 5) || (msgparam == 3) || (msgparam == 6) || (msgparam == 7) || (msgparam == 8)) {
                        NativeCaller.StopPPPP(cameraid);
                    }
                }
                return;
            // Codes 1213 to 1216 put frameBitmap1 to frameBitmap4 (drawn by FrameRenderThread1-4) into preview slots 1 to 4.
            case 1213:
                Log.d("taggg","test---hangler");
                clientActivity.previewImage1.setImageBitmap(clientActivity.frameBitmap1);
                return;
            case 1214:
                clientActivity.previewImage2.setImageBitmap(clientActivity.frameBitmap2);
                return;
            case 1215:
                clientActivity.previewImage3.setImageBitmap(clientActivity.frameBitmap3);
                return;
            case 1216:
                clientActivity.previewImage4.setImageBitmap(clientActivity.frameBitmap4);
        }
    }

}
