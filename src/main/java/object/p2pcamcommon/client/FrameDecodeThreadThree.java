/*
 * Turns raw frames for the third view into bitmaps on a background thread by polling fields it
 * shares with the activity. While decodeRunningThree holds, connectionTagThree 1 hides the loading
 * view once, any other nonzero value idles in 200 ms sleeps, and playStatusThree 1 checks
 * frameReadyThree every 200 ms. A ready frame of type 0 is decoded with BitmapFactory, and type 1
 * is converted natively from YUV420 to RGB565. The frame then passes through adjustBitmap and is
 * announced to frameHandler with message 1215.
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

class FrameDecodeThreadThree extends Thread {
	
	final IpcamClientActivityFourTest activity;

	FrameDecodeThreadThree(IpcamClientActivityFourTest activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		while (activity.decodeRunningThree) {
			if (activity.connectionTagThree == 1) {
				activity.runOnUiThread(new HideViewRunnableThree(this));
				// Reset to 0 so the hide is posted once per signal and decoding can proceed.
				activity.connectionTagThree = 0;
			}
			if (activity.connectionTagThree != 0) {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				continue;
			}

			if (activity.playStatusThree == 1) {

				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				if (activity.frameReadyThree) {
					// Cleared before decoding and set true again only once a bitmap exists, so a
					// failed decode waits for new data.
					activity.frameReadyThree = false;
					activity.bitmapThree = null;

					try {
						if (activity.frameTypeThree == 0) {
							activity.bitmapThree = BitmapFactory.decodeByteArray(activity.frameDataThree, 0, activity.frameDataThree.length);
						} else if (activity.frameTypeThree == 1) {
							// Two bytes per RGB565 pixel; for example, 640x480 needs 614400 bytes.
							byte[] pixels = new byte[activity.frameWidthThree * activity.frameHeightThree * 2];
							NativeCaller.YUV4202RGB565(activity.frameDataThree, pixels, activity.frameWidthThree, activity.frameHeightThree);
							ByteBuffer buffer = ByteBuffer.wrap(pixels);
							activity.bitmapThree = Bitmap.createBitmap(activity.frameWidthThree, activity.frameHeightThree, Bitmap.Config.RGB_565);
							try {
								((Buffer) buffer).rewind();
								activity.bitmapThree.copyPixelsFromBuffer(buffer);
								((Buffer) buffer).position(0);
							} catch (Exception e) {
								// A failed pixel copy reports this view's tag under "no_line_did"
								// to statusHandler as message 110.
								Message message = new Message();
								Bundle bundle = new Bundle();
								bundle.putString("no_line_did", activity.cameraViewThree.getTag().toString());
								message.what = 110;
								message.setData(bundle);
								activity.statusHandler.sendMessage(message);
							}
						}
					} catch (OutOfMemoryError e) {
						Log.e("tag", "内存溢出");
					}

					if (activity.bitmapThree == null) {
						Log.d("play", "play_four_3");
						continue;
					}

					activity.bitmapThree = activity.adjustBitmap(activity.bitmapThree);

					activity.frameReadyThree = true;
					activity.frameHandler.sendEmptyMessage(1215);
				}
			}
		}
		super.run();
	}
}
