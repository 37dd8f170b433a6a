/*
 * On message 1005 it shows the "sd_size" bundle string and the stored total as "value / total",
 * for example "512 / 1024". Other codes are ignored.
 */
package object.p2pcamcommon.client;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class SdSizeHandler extends Handler {
    final PlayActivitySport activity;
    
    SdSizeHandler(PlayActivitySport activity) {
        this.activity = activity;
    }
    
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1005:
                // String.valueOf turns a missing key into the text "null".
                this.activity.sdSizeText.setText(new StringBuilder(String.valueOf(msg.getData().getString("sd_size"))).append(" / ").append(this.activity.sdTotalSize).toString());
                Log.d("tagg", msg.getData().getString("sd_size"));
                break;
        }
    }
}
