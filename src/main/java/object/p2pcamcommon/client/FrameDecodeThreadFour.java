/*
 * Turns raw frames for the fourth view into bitmaps on a background thread by polling fields it
 * shares with the activity. While decodeRunningFour holds, connectionTagFour 1 hides the loading
 * view once, any other nonzero value idles in 200 ms sleeps, and playStatusFour 1 checks
 * frameReadyFour every 200 ms. A ready frame of type 0 is decoded with BitmapFactory, and type 1
 * is converted natively from YUV420 to RGB565. The frame then passes through adjustBitmap and is
 * announced to frameHandler with message 1216.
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

class FrameDecodeThreadFour extends Thread {

	final IpcamClientActivityFourTest activity;
	
	FrameDecodeThreadFour(IpcamClientActivityFourTest activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {

		while (activity.decodeRunningFour) {
			if (activity.connectionTagFour == 1) {
				activity.runOnUiThread(new HideViewRunnableFour(FrameDecodeThreadFour.this));
				// Reset to 0 so the hide is posted once per signal and the decode branch can run.
				activity.connectionTagFour = 0;
			}
			if (activity.connectionTagFour != 0) {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				continue;
			}

			if (activity.playStatusFour == 1) {

				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				if (activity.frameReadyFour) {
					// Cleared before decoding and set true again only once a bitmap exists, so a
					// failed decode leaves the flag false until new data arrives.
					activity.frameReadyFour = false;
					activity.bitmapFour = null;
	
					try {
						if (activity.frameTypeFour == 0) {
							activity.bitmapFour = BitmapFactory.decodeByteArray(activity.frameDataFour, 0, activity.frameDataFour.length);
						} else if (activity.frameTypeFour == 1) {
							// RGB565 takes two bytes per pixel; for example, 640x480 needs 614400
							// bytes.
							byte[] pixels = new byte[activity.frameWidthFour * activity.frameHeightFour * 2];
							NativeCaller.YUV4202RGB565(activity.frameDataFour, pixels, activity.frameWidthFour, activity.frameHeightFour);
							ByteBuffer buffer = ByteBuffer.wrap(pixels);
							activity.bitmapFour = Bitmap.createBitmap(activity.frameWidthFour, activity.frameHeightFour, Bitmap.Config.RGB_565);
							try {
								((Buffer) buffer).rewind();
								activity.bitmapFour.copyPixelsFromBuffer(buffer);
								((Buffer) buffer).position(0);
							} catch (Exception e) {
								// A failed pixel copy reports this view's tag under "no_line_did"
								// to statusHandler as message 110.
								Message message = new Message();
								Bundle bundle = new Bundle();
								bundle.putString("no_line_did", activity.cameraViewFour.getTag().toString());
								message.what = 110;  
								message.setData(bundle);
								activity.statusHandler.sendMessage(message);
							}
						}
					} catch (OutOfMemoryError e) {
						Log.e("tag", "内存溢出");
					}
	
					if (activity.bitmapFour == null) {
						Log.d("play", "play_four_4");
						continue;
					}
	
					activity.bitmapFour = activity.adjustBitmap(activity.bitmapFour);
	
					activity.frameReadyFour = true;
					activity.frameHandler.sendEmptyMessage(1216);
				}
			}
		}
		super.run();
	}
}
