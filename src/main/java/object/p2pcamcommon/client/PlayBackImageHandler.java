/*
 * Handles messages for the playback screen and hides the loading view first for every message
 * code. Code 1 shows the title, passes the image bytes, name and time to the image helper, hides
 * the image view and sizes the image frame. Code 2 decodes the activity's image bytes, scales the
 * bitmap and shows it in the image view. Both cases read state that the activity must fill in
 * before it sends the message: title, imageData, imageLength, pictureName and pictureTime.
 */
package object.p2pcamcommon.client;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

class PlayBackImageHandler extends Handler {
    final PlayBackActivity activity;

    PlayBackImageHandler(final PlayBackActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void handleMessage(Message msg) {
        // This runs before the switch, so any code, including one with no case, hides the loading
        // view.
        activity.loadingView.setVisibility(View.GONE);
        switch (msg.what) {
            case 1:
                activity.titleText.setText(activity.title);
                activity.imageHelper.setPictureInfo(activity.imageData,
                        activity.pictureName, activity.pictureTime);
                activity.imageView.setVisibility(View.GONE);
                int width = activity.getWindowManager().getDefaultDisplay()
                        .getWidth();
                activity.getWindowManager().getDefaultDisplay().getHeight();
                int ww, hh;
                ww = width;
                // The frame is as wide as the display and three quarters as tall, using integer
                // division: a 1080 pixel wide display gives 1080 by 810.
                hh = width * 3 / 4;
                FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(ww,
                        hh);
                p.gravity = Gravity.CENTER;
                activity.imageFrame.setLayoutParams(p);
                break;

            case 2:
                activity.titleText.setText(activity.title);
                Bitmap bitmap = null;
                try {
                    // Only the first imageLength bytes are decoded. A thrown exception or a null
                    // result leaves bitmap null, so nothing below runs and the image view keeps
                    // its old content.
                    bitmap = BitmapFactory.decodeByteArray(activity.imageData,
                            0, activity.imageLength);
                } catch (Exception e) {
                }
                if (bitmap != null) {
                    width = activity.getWindowManager().getDefaultDisplay()
                            .getWidth();
                    int height = activity.getWindowManager()
                            .getDefaultDisplay().getHeight();
                    ww = width;
                    hh = width * 3 / 4;

                    FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                            ww, hh);
                    param.gravity = Gravity.CENTER;
                    activity.imageView.setLayoutParams(param);
                    Bitmap scaleBitmap = null;
                    // Portrait scales to the 4:3 box. Landscape stretches to the full display
                    // width and height. Any other orientation value leaves scaleBitmap null, and
                    // that null is what the image view is given.
                    if (activity.getResources()
                            .getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        scaleBitmap = Bitmap.createScaledBitmap(bitmap, width,
                                width * 3 / 4, true);
                    } else if (activity
                            .getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        scaleBitmap = Bitmap.createScaledBitmap(bitmap, width,
                                height, true);
                    }
                    activity.imageView.setVisibility(View.VISIBLE);
                    activity.imageView.setImageBitmap(scaleBitmap);
                }
                break;
        }
    }
}
