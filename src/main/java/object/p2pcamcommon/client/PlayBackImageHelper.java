package object.p2pcamcommon.client;

import android.opengl.GLSurfaceView;

import com.example.helloworld.VideoRenderer;

/**
 * Shows a played-back frame that is not a JPEG picture (YUV420 of the size last set) in the frame view of
 * PlayBackActivity, through the players' renderer (VideoRenderer).
 */
class PlayBackImageHelper {
    private final VideoRenderer renderer;
    int width;
    int height;

    PlayBackImageHelper(GLSurfaceView frameView) {
        renderer = new VideoRenderer(frameView);
        frameView.setRenderer(renderer);
    }

    void setPictureInfo(byte[] data, String name, String time) {
        if (data != null && data.length >= width * height * 3 / 2) {
            renderer.drawFrame(data, width, height);
        }
    }
}
