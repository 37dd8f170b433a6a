package com.example.helloworld;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import object.p2pipcam.nativecaller.NativeCaller;

/**
 * Stand-in for the GL renderer of MyFragment's live view (a renderer is not rebuilt here): it draws no GL;
 * each YUV420 frame handed to drawFrame is converted to RGB565 and shown as the view's background.
 * drawFrame runs on the UI thread.
 */
public class VideoRenderer implements GLSurfaceView.Renderer {
    private final GLSurfaceView view;

    public VideoRenderer(GLSurfaceView view) {
        this.view = view;
    }

    public void drawFrame(byte[] yuv, int width, int height) {
        if (yuv == null || width <= 0 || height <= 0) {
            return;
        }
        byte[] rgb = new byte[width * height * 2];
        NativeCaller.YUV4202RGB565(yuv, rgb, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(rgb));
        view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
    }

    /** Clears the picture; may be called from any thread. */
    public void stop() {
        view.post(() -> view.setBackground(null));
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    }
}
