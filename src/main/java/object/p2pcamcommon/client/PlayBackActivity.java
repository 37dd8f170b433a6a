/*
 * Plays one recording from a camera's SD card and shows its frames as they come in. onCreate reads
 * the extras, turns the file name into a title, registers the activity as the bridge's playback
 * call-back and then asks the native layer to start playback. Each onVideoFrame copies the frame
 * into imageData and imageLength, passes its size to the helper and posts a message to the handler
 * built on this activity. onDestroy stops playback for the same cameraId and clears the call-back.
 */
package object.p2pcamcommon.client;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.helloworld.FrameCallback;
import com.example.helloworld.OblatorBridgeService;
import com.oblator.swit.smartqlinker.R;

import object.p2pipcam.nativecaller.NativeCaller;

/**
 * Plays one file of the camera's SD card (extras cameraid, camera_name, filename "yyyyMMddHHmmss..."): the
 * camera sends its pictures through the bridge's playback call-back; JPEG pictures show in the image view
 * (message 2), other frames go to the frame view (message 1).
 */
public class PlayBackActivity extends Activity implements FrameCallback, View.OnClickListener {

    byte[] imageData;
    int imageLength;
    GLSurfaceView imageFrame;
    ImageView imageView;
    PlayBackImageHelper imageHelper;
    View loadingView;
    String pictureName;
    String pictureTime;
    String title;
    TextView titleText;
    private String cameraId;
    private final Handler handler = new PlayBackImageHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.playback_picture);
        cameraId = getIntent().getStringExtra("cameraid");
        pictureName = getIntent().getStringExtra("filename");
        // yyyyMMddHHmmss... -> yyyy-MM-dd HH:mm:ss
        pictureTime = pictureName;
        // Names shorter than 14 characters, or null, are shown unchanged; for example
        // 12345678901234abc becomes 1234-56-78 90:12:34.
        if (pictureName != null && pictureName.length() >= 14) {
            pictureTime = pictureName.substring(0, 4) + "-" + pictureName.substring(4, 6) + "-"
                    + pictureName.substring(6, 8) + " " + pictureName.substring(8, 10) + ":"
                    + pictureName.substring(10, 12) + ":" + pictureName.substring(12, 14);
        }
        // A missing camera_name extra appears as the word null, since string concatenation turns
        // null into that text.
        title = getIntent().getStringExtra("camera_name") + "  " + pictureTime;
        titleText = (TextView) findViewById(R.id.playback_picture_title);
        titleText.setText(title);
        imageFrame = (GLSurfaceView) findViewById(R.id.playback_picture_frame);
        imageView = (ImageView) findViewById(R.id.playback_picture_image);
        loadingView = findViewById(R.id.playback_picture_loading);
        imageHelper = new PlayBackImageHelper(imageFrame);
        ((SeekBar) findViewById(R.id.playback_picture_seek)).setOnSeekBarChangeListener(new PlayBackSeekBarListener(this));
        findViewById(R.id.playback_picture_back).setOnClickListener(this);
        // The call-back is set before playback starts, so the activity is already registered when
        // frames are requested.
        OblatorBridgeService.setPlayBackInterface(this);
        NativeCaller.PPPPStartPlayback(cameraId, pictureName, 0);
    }

    /** A frame of the played file, as the bridge passes it (data, offset, length, width, height, time). */
    @Override
    public void onVideoFrame(byte[] data, int offset, int length, int width, int height, int time) {
        // FF D8 is the JPEG start-of-image marker; the length test keeps the second byte read
        // inside the frame.
        boolean jpeg = length > 1 && data[offset] == (byte) 0xFF && data[offset + 1] == (byte) 0xD8;
        // Only the frame's own bytes are copied, so imageData starts at index 0 and holds exactly
        // length bytes.
        byte[] frame = new byte[length];
        System.arraycopy(data, offset, frame, 0, length);
        // The size is set before the message is posted; the helper draws a frame only if it holds
        // at least width*height*3/2 bytes, e.g. 460800 for 640x480.
        imageHelper.width = width;
        imageHelper.height = height;
        imageData = frame;
        imageLength = length;
        handler.sendEmptyMessage(jpeg ? 2 : 1);
    }

    /** Played-back files are shown without sound. */
    @Override
    public void onAudioData(byte[] audioData, int length) {
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NativeCaller.PPPPStopPlayback(cameraId);
        OblatorBridgeService.setPlayBackInterface(null);
    }
}
