/*
 * Turns slot 4's current frame into a bitmap sized for its view, looping while the activity's
 * isPlaying4 is true; StopClickListener clears that flag to end the loop. Each pass where
 * renderState4 is 1 waits 100 ms, decodes frameData4, scales it to viewWidth by viewHeight and
 * posts message 1216 to frameHandler. The loop never resets renderState4, so the same data is
 * rendered again every 100 ms or so until another thread changes it.
 */
package object.p2pcamcommon.client;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.nio.ByteBuffer;

import object.p2pipcam.nativecaller.NativeCaller;

class FrameRenderThread4 extends Thread {
	final IpcamClientActivityFour activity;
    
    FrameRenderThread4(IpcamClientActivityFour activityFour) {
        super();
    	activity = activityFour;
    }
    
    public void run() {
        do
        {
            if(!activity.isPlaying4)
                break;
            if(activity.renderState4 == 1) {
                try {
                    sleep(100L);
                }
                catch(InterruptedException e) {
                    e.printStackTrace();
                }
                try {
                    // Format 0 goes through BitmapFactory with the shared bitmapOptions; format 1
                    // goes through the native converter. Any other format leaves frameBitmap4
                    // unchanged.
                    if(activity.frameFormat4 == 0)
                        activity.frameBitmap4 = BitmapFactory.decodeByteArray(activity.frameData4, 0, activity.frameData4.length, activity.bitmapOptions);
                    else
                    if(activity.frameFormat4 == 1) {
                        // Two bytes per RGB_565 pixel: a 640 by 480 frame needs 614,400 bytes.
                        byte buffer[] = new byte[activity.frameWidth4 * activity.frameHeight4 * 2];
                        NativeCaller.YUV4202RGB565(activity.frameData4, buffer, activity.frameWidth4, activity.frameHeight4);
                        ByteBuffer buf = ByteBuffer.wrap(buffer);
                        activity.frameBitmap4 = Bitmap.createBitmap(activity.frameWidth4, activity.frameHeight4, android.graphics.Bitmap.Config.RGB_565);
                        activity.frameBitmap4.copyPixelsFromBuffer(buf);
                    }
                }
                catch(java.lang.OutOfMemoryError e1) {
                    Log.e("tag", "\u5185\u5B58\u6EA2\u51FA");
                }
                // A failed decode leaves null here, so the default image is scaled instead.
                if(activity.frameBitmap4 == null)
                    activity.frameBitmap4 = activity.defaultBitmap;
                activity.frameBitmap4 = Bitmap.createScaledBitmap(activity.frameBitmap4, activity.viewWidth, activity.viewHeight, true);
                activity.frameHandler.sendEmptyMessage(1216);
            }
        } while(true);
        super.run();
    }
}
