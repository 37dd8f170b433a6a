/*
 * Turns slot 1's current frame into a bitmap sized for its view, looping while the activity's
 * isPlaying1 is true; StopClickListener clears that flag to end the loop. Each pass where
 * renderState1 is 1 waits 100 ms, decodes frameData1, scales the result to viewWidth by viewHeight
 * and posts message 1213 to frameHandler. This loop never resets renderState1, so the same data is
 * rendered again every 100 ms or so until another thread changes it.
 */
package object.p2pcamcommon.client;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.nio.ByteBuffer;

import object.p2pipcam.nativecaller.NativeCaller;

class FrameRenderThread1 extends Thread {
	final IpcamClientActivityFour activity;
    
    FrameRenderThread1(IpcamClientActivityFour activityFour) {
        super();
    	activity = activityFour;
    }
    
    public void run() {
        do
        {
            if(!activity.isPlaying1)
                break;
            if(activity.renderState1 == 1) {
                try {
                    sleep(100L);
                }
                catch(InterruptedException e) {
                    e.printStackTrace();
                }
                try {
                    // format 0 is a compressed image, format 1 is raw YUV420
                    if(activity.frameFormat1 == 0)
                        activity.frameBitmap1 = BitmapFactory.decodeByteArray(activity.frameData1, 0, activity.frameData1.length, activity.bitmapOptions);
                    else
                    if(activity.frameFormat1 == 1) {
                        // RGB_565 takes two bytes per pixel, so a 640 by 480 frame needs 614,400
                        // bytes.
                        byte buffer[] = new byte[activity.frameWidth1 * activity.frameHeight1 * 2];
                        NativeCaller.YUV4202RGB565(activity.frameData1, buffer, activity.frameWidth1, activity.frameHeight1);
                        ByteBuffer buf = ByteBuffer.wrap(buffer);
                        activity.frameBitmap1 = Bitmap.createBitmap(activity.frameWidth1, activity.frameHeight1, android.graphics.Bitmap.Config.RGB_565);
                        activity.frameBitmap1.copyPixelsFromBuffer(buf);
                    }
                }
                catch(java.lang.OutOfMemoryError e1) {
                    // On out of memory, frameBitmap1 keeps whatever it held before.
                    Log.e("tag", "\u5185\u5B58\u6EA2\u51FA");
                }
                // A failed decode leaves null here, so the default image is scaled instead.
                if(activity.frameBitmap1 == null)
                    activity.frameBitmap1 = activity.defaultBitmap;
                activity.frameBitmap1 = Bitmap.createScaledBitmap(activity.frameBitmap1, activity.viewWidth, activity.viewHeight, true);
                activity.frameHandler.sendEmptyMessage(1213);
            }
        } while(true);
        super.run();
    }
}
