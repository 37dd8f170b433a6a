/*
 * Turns raw frames for the second view into bitmaps on a background thread by polling fields it
 * shares with the activity. While decodeRunningTwo holds, connectionTagTwo 1 hides the loading
 * view once, any other nonzero value idles in 200 ms sleeps, and playStatusTwo 1 checks
 * frameReadyTwo every 200 ms. Type 0 frames are decoded with BitmapFactory, and type 1 frames are
 * converted natively from YUV420 to RGB565. Each frame is then passed through adjustBitmap and
 * announced to frameHandler with message 1214.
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

class FrameDecodeThreadTwo extends Thread {

	final IpcamClientActivityFourTest activity;
	
	FrameDecodeThreadTwo(IpcamClientActivityFourTest activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {

		while (activity.decodeRunningTwo) {
			if (activity.connectionTagTwo == 1) {
				activity.runOnUiThread(new HideViewRunnableTwo(this));
				// Reset to 0 so the hide is posted once per signal.
				activity.connectionTagTwo = 0;
			}
			if (activity.connectionTagTwo != 0) {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				continue;
			}

			if (activity.playStatusTwo == 1) {

				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				if (activity.frameReadyTwo) {
					activity.frameReadyTwo = false;
	
					try {
						if (activity.frameTypeTwo == 0) {
							activity.bitmapTwo = BitmapFactory.decodeByteArray(activity.frameDataTwo, 0, activity.frameDataTwo.length);
						} else if (activity.frameTypeTwo == 1) {
							// Two bytes per RGB565 pixel; for example, 640x480 gives 614400 bytes.
							byte[] pixels = new byte[activity.frameWidthTwo * activity.frameHeightTwo * 2];
							NativeCaller.YUV4202RGB565(activity.frameDataTwo, pixels, activity.frameWidthTwo, activity.frameHeightTwo);
							ByteBuffer buffer = ByteBuffer.wrap(pixels);
							activity.bitmapTwo = Bitmap.createBitmap(activity.frameWidthTwo, activity.frameHeightTwo, Bitmap.Config.RGB_565);
							try {
								((Buffer) buffer).rewind();
								activity.bitmapTwo.copyPixelsFromBuffer(buffer);
								((Buffer) buffer).position(0);
							} catch (Exception e) {
								// A failed pixel copy reports this view's tag under "no_line_did"
								// to statusHandler as message 110.
								Message message = new Message();
								Bundle bundle = new Bundle();
								bundle.putString("no_line_did", activity.cameraViewTwo.getTag().toString());
								message.what = 110;  
								message.setData(bundle);
								activity.statusHandler.sendMessage(message);
							}
						} else {
							// Unlike the other views, bitmapTwo is cleared here and on
							// OutOfMemoryError rather than before decoding. Any frame type other
							// than 0 or 1 is dropped.
							activity.bitmapTwo = null;
						}
					} catch (OutOfMemoryError e) {
						Log.e("tag", "内存溢出");
						activity.bitmapTwo = null;
					}
	
					if (activity.bitmapTwo == null) {
						Log.d("play", "play_four_2");
						continue;
					}
	
					activity.bitmapTwo = activity.adjustBitmap(activity.bitmapTwo);
	
					activity.frameReadyTwo = true;
					activity.frameHandler.sendEmptyMessage(1214);
				}
			}
		}
		super.run();
	}
}
