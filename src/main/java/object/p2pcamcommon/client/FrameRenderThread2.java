/*
 * Turns slot 2's current frame into a bitmap sized for its view, looping while the activity's
 * isPlaying2 is true; StopClickListener clears that flag to end the loop. Each pass where
 * renderState2 is 1 waits 100 ms, decodes frameData2, scales it to viewWidth by viewHeight and
 * posts message 1214 to frameHandler. The loop never resets renderState2, so the same data is
 * rendered again every 100 ms or so until another thread changes it.
 */
package object.p2pcamcommon.client;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.nio.ByteBuffer;

import object.p2pipcam.nativecaller.NativeCaller;

class FrameRenderThread2 extends Thread {
	final IpcamClientActivityFour activity;
    
    FrameRenderThread2(IpcamClientActivityFour activityFour) {
        super();
    	activity = activityFour;
    }
    
    public void run() {
        do
        {
            if(!activity.isPlaying2)
                break;
            if(activity.renderState2 == 1) {
                try {
                    sleep(100L);
                }
                catch(InterruptedException e) {
                    e.printStackTrace();
                }
                try {
                    // Format 0 goes through BitmapFactory with the shared bitmapOptions; format 1
                    // goes through the native converter. Any other format leaves frameBitmap2
                    // unchanged.
                    if(activity.frameFormat2 == 0)
                        activity.frameBitmap2 = BitmapFactory.decodeByteArray(activity.frameData2, 0, activity.frameData2.length, activity.bitmapOptions);
                    else
                    if(activity.frameFormat2 == 1) {
                        // Two bytes per RGB_565 pixel: a 640 by 480 frame needs 614,400 bytes.
                        byte buffer[] = new byte[activity.frameWidth2 * activity.frameHeight2 * 2];
                        NativeCaller.YUV4202RGB565(activity.frameData2, buffer, activity.frameWidth2, activity.frameHeight2);
                        ByteBuffer buf = ByteBuffer.wrap(buffer);
                        activity.frameBitmap2 = Bitmap.createBitmap(activity.frameWidth2, activity.frameHeight2, android.graphics.Bitmap.Config.RGB_565);
                        activity.frameBitmap2.copyPixelsFromBuffer(buf);
                    }
                }
                catch(java.lang.OutOfMemoryError e1) {
                    Log.e("tag", "\u5185\u5B58\u6EA2\u51FA");
                }
                // A failed decode leaves null here, so the default image is scaled instead.
                if(activity.frameBitmap2 == null)
                    activity.frameBitmap2 = activity.defaultBitmap;
                activity.frameBitmap2 = Bitmap.createScaledBitmap(activity.frameBitmap2, activity.viewWidth, activity.viewHeight, true);
                activity.frameHandler.sendEmptyMessage(1214);
            }
        } while(true);
        super.run();
    }
}
