/*
 * Turns slot 3's current frame into a bitmap sized for its view, looping while the activity's
 * isPlaying3 is true; StopClickListener clears that flag to end the loop. Each pass where
 * renderState3 is 1 waits 100 ms, decodes frameData3, scales it to viewWidth by viewHeight and
 * posts message 1215 to frameHandler. The loop never resets renderState3, so the same data is
 * rendered again every 100 ms or so until another thread changes it.
 */
package object.p2pcamcommon.client;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.nio.ByteBuffer;

import object.p2pipcam.nativecaller.NativeCaller;

class FrameRenderThread3 extends Thread {
	final IpcamClientActivityFour activity;
    
    FrameRenderThread3(IpcamClientActivityFour activityFour) {
        super();
    	activity = activityFour;
    }
    
    public void run() {
        do
        {
            if(!activity.isPlaying3)
                break;
            if(activity.renderState3 == 1) {
                try {
                    sleep(100L);
                }
                catch(InterruptedException e) {
                    e.printStackTrace();
                }
                try {
                    // Format 0 goes through BitmapFactory with the shared bitmapOptions; format 1
                    // goes through the native converter. Any other format leaves frameBitmap3
                    // unchanged.
                    if(activity.frameFormat3 == 0)
                        activity.frameBitmap3 = BitmapFactory.decodeByteArray(activity.frameData3, 0, activity.frameData3.length, activity.bitmapOptions);
                    else
                    if(activity.frameFormat3 == 1) {
                        // Two bytes per RGB_565 pixel: a 640 by 480 frame needs 614,400 bytes.
                        byte buffer[] = new byte[activity.frameWidth3 * activity.frameHeight3 * 2];
                        NativeCaller.YUV4202RGB565(activity.frameData3, buffer, activity.frameWidth3, activity.frameHeight3);
                        ByteBuffer buf = ByteBuffer.wrap(buffer);
                        activity.frameBitmap3 = Bitmap.createBitmap(activity.frameWidth3, activity.frameHeight3, android.graphics.Bitmap.Config.RGB_565);
                        activity.frameBitmap3.copyPixelsFromBuffer(buf);
                    }
                }
                catch(java.lang.OutOfMemoryError e1) {
                    Log.e("tag", "\u5185\u5B58\u6EA2\u51FA");
                }
                // A failed decode leaves null here, so the default image is scaled instead.
                if(activity.frameBitmap3 == null)
                    activity.frameBitmap3 = activity.defaultBitmap;
                activity.frameBitmap3 = Bitmap.createScaledBitmap(activity.frameBitmap3, activity.viewWidth, activity.viewHeight, true);
                activity.frameHandler.sendEmptyMessage(1215);
            }
        } while(true);
        super.run();
    }
}
