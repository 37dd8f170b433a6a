/*
 * Turns raw frames for the first view into bitmaps on a background thread by polling fields it
 * shares with the activity. While decodeRunningOne holds and playStatusOne is 1, it logs
 * connectionTagOne on each pass. A value of 1 hides the loading view once, any other nonzero value
 * idles in 200 ms sleeps, and 0 checks frameReadyOne every 200 ms. Type 0 frames are decoded with
 * BitmapFactory, and type 1 frames are converted natively from YUV420 to RGB565. Each frame is
 * then passed through adjustBitmap and announced to frameHandler with message 1213.
 */
package object.p2pcamcommon.client;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import object.p2pipcam.nativecaller.NativeCaller;

class FrameDecodeThreadOne extends Thread {
		
	final IpcamClientActivityFourTest activity;
	
	FrameDecodeThreadOne(IpcamClientActivityFourTest activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		while (activity.decodeRunningOne) {
			if (activity.playStatusOne == 1) {
				Log.d("camlog", "camlog connectionTag1:" + activity.connectionTagOne);
				if (activity.connectionTagOne == 1) {
					activity.runOnUiThread(new HideViewRunnableOne(this));
					// Reset to 0 so the hide is posted once per signal.
					activity.connectionTagOne = 0;
				}
				if (activity.connectionTagOne != 0) {
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					continue;
				}

				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				if (activity.frameReadyOne) {
					// Cleared before decoding and restored only after a bitmap exists, so a failed
					// frame waits for fresh data.
					activity.frameReadyOne = false;
					activity.bitmapOne = null;
	
					try {
						if (activity.frameTypeOne == 0) {
							activity.bitmapOne = BitmapFactory.decodeByteArray(activity.frameDataOne, 0, activity.frameDataOne.length);
						} else if (activity.frameTypeOne == 1) {
							// Two bytes per RGB565 pixel; for example, 320x240 gives 153600 bytes.
							byte[] pixels = new byte[activity.frameWidthOne * activity.frameHeightOne * 2];
							NativeCaller.YUV4202RGB565(activity.frameDataOne, pixels, activity.frameWidthOne, activity.frameHeightOne);
							ByteBuffer buffer = ByteBuffer.wrap(pixels);
							activity.bitmapOne = Bitmap.createBitmap(activity.frameWidthOne, activity.frameHeightOne, Bitmap.Config.RGB_565);
							try {
								((Buffer) buffer).rewind();
								activity.bitmapOne.copyPixelsFromBuffer(buffer);
								((Buffer) buffer).position(0);
							} catch (Exception e) {
								// A failed pixel copy reports this view's tag under "no_line_did"
								// to statusHandler as message 110.
								Message message = new Message();
								Bundle bundle = new Bundle();
								bundle.putString("no_line_did", activity.cameraViewOne.getTag().toString());
								message.what = 110;  
								message.setData(bundle);
								activity.statusHandler.sendMessage(message);
							}
						}
					} catch (OutOfMemoryError e) {
						Log.e("tag", "内存溢出");
					}
	
					if (activity.bitmapOne == null) {
						Log.d("play", "play_four_1");
						continue;
					}
	
					activity.bitmapOne = activity.adjustBitmap(activity.bitmapOne);
	
					activity.frameReadyOne = true;
					activity.frameHandler.sendEmptyMessage(1213);
				}
			}
		}
		super.run();
	}
}
