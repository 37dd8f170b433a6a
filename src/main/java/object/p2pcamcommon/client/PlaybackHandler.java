/*
 * Shows each incoming frame on the sport play screen, on the handler's thread. Message 1 draws a
 * raw frame through the GL renderer, message 2 decodes videoData as a JPEG and shows it in an
 * ImageView, and message 3 hands off to handleStreamStop. The first frame of either kind hides the
 * loading view, locks landscape and picks the matching layout, then clears isFirstFrame so this
 * setup runs once. After each frame that is shown, it updates the frame info, sets frameDone and
 * advances frameCount.
 */
package object.p2pcamcommon.client;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.FrameLayout;

class PlaybackHandler extends Handler {
    final PlayActivitySport activity;

    PlaybackHandler(PlayActivitySport activity2) {
        this.activity = activity2;
    }

    public void handleMessage(Message msg) {
        // isFirstFrame is still true here because the cases below clear it, so hideLoading runs
        // only for the first frame.
        if ((msg.what == 1 || msg.what == 2) && this.activity.isFirstFrame) {
            this.activity.hideLoading();
        }
        // Any message, including 3 and unknown codes, triggers this one-time toast.
        if (!this.activity.connectedShown) {
            this.activity.connectedShown = true;
            this.activity.showToast(2131296639);
        }
        switch (msg.what) {
            case 1:
                if (this.activity.isFirstFrame) {
                    this.activity.isVideoShown = true;
                    // 0 is SCREEN_ORIENTATION_LANDSCAPE. The setVisibility values 0 and 8 mean
                    // VISIBLE and GONE.
                    this.activity.setRequestedOrientation(0);
                    this.activity.h264Layout.setVisibility(0);
                    this.activity.jpegLayout.setVisibility(8);
                    this.activity.portraitImage.setVisibility(8);
                    this.activity.landscapeImage.setVisibility(8);
                    this.activity.isFirstFrame = false;
                    this.activity.loadingLayout.setVisibility(8);
                    this.activity.controlLayout.setVisibility(0);
                }
                int min = this.activity.getWindowManager().getDefaultDisplay().getWidth();
                int realh = this.activity.getWindowManager().getDefaultDisplay().getHeight();
                // Portrait (1) gets a centred (gravity 17) 4:3 box as wide as the display, so a
                // 1080-wide display gives height 810. Landscape (2) fills the display. Any other
                // value leaves the layout as it was.
                if (this.activity.getResources().getConfiguration().orientation == 1) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(min, (min * 3) / 4);
                    params.gravity = 17;
                    this.activity.glSurfaceView.setLayoutParams(params);
                } else if (this.activity.getResources().getConfiguration().orientation == 2) {
                    FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(min, realh);
                    params2.gravity = 17;
                    this.activity.glSurfaceView.setLayoutParams(params2);
                }
                this.activity.renderer.drawFrame(this.activity.videoData, this.activity.videoWidth, this.activity.videoHeight);
                break;
            case 2:
                if (this.activity.isFirstFrame) {
                    this.activity.isVideoShown = true;
                    this.activity.setRequestedOrientation(0);
                    this.activity.h264Layout.setVisibility(8);
                    this.activity.jpegLayout.setVisibility(0);
                    this.activity.glSurfaceView.setVisibility(8);
                    this.activity.loadingLayout.setVisibility(8);
                    this.activity.controlLayout.setVisibility(0);
                    this.activity.isFirstFrame = false;
                }
                // Only the first videoDataLength bytes are decoded, so stale bytes past the
                // current frame are ignored.
                this.activity.jpegBitmap = BitmapFactory.decodeByteArray(this.activity.videoData, 0, this.activity.videoDataLength);
                // On a failed decode frameDone is still set, but the early return skips
                // updateFrameInfo and the frame counter.
                if (this.activity.jpegBitmap == null) {
                    Log.d("PlayActivity", "bmp can't be decode...");
                    this.activity.frameDone = true;
                    return;
                }
                int min2 = this.activity.getWindowManager().getDefaultDisplay().getWidth();
                int realh2 = this.activity.getWindowManager().getDefaultDisplay().getHeight();
                // For JPEG streams the frame size comes from the decoded image, overwriting
                // whatever the stream set.
                this.activity.videoWidth = this.activity.jpegBitmap.getWidth();
                this.activity.videoHeight = this.activity.jpegBitmap.getHeight();
                if (this.activity.getResources().getConfiguration().orientation == 1) {
                    // The same 4:3 rule as message 1 applies, but here the bitmap is scaled rather
                    // than the view.
                    Bitmap bmp = Bitmap.createScaledBitmap(this.activity.jpegBitmap, min2, (min2 * 3) / 4, true);
                    this.activity.landscapeImage.setVisibility(8);
                    this.activity.portraitImage.setVisibility(0);
                    this.activity.portraitImage.setImageBitmap(bmp);
                } else if (this.activity.getResources().getConfiguration().orientation == 2) {
                    Bitmap bmp2 = Bitmap.createScaledBitmap(this.activity.jpegBitmap, min2, realh2, true);
                    this.activity.landscapeImage.setImageBitmap(bmp2);
                    this.activity.landscapeImage.setVisibility(0);
                    this.activity.portraitImage.setVisibility(8);
                }
                // The flag is cleared before the save starts, so one request saves one frame. The
                // full-size decoded bitmap is saved, not the scaled copy.
                if (this.activity.isTakingPicture) {
                    this.activity.isTakingPicture = false;
                    this.activity.photoSaveThread3(this.activity.jpegBitmap);
                    break;
                }
                break;
            case 3:
                this.activity.handleStreamStop();
                break;
        }
        if (msg.what == 1 || msg.what == 2) {
            this.activity.updateFrameInfo();
            this.activity.frameDone = true;
            PlayActivitySport playActivitySport = this.activity;
            // frameCount stays within 0..99. At 99 it goes to 100 and is then reset to 0.
            playActivitySport.frameCount++;
            if (this.activity.frameCount >= 100) {
                this.activity.frameCount = 0;
            }
        }
    }
}
