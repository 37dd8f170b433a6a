/*
 * Receives decoded video frames with their size, type and timestamp, plus audio buffers.
 */
package com.example.helloworld;

// 视频帧回调接口
public interface FrameCallback {
    void onVideoFrame(byte[] frameData, int length, int width, int height, int type, int timestamp);

    void onAudioData(byte[] audioData, int length);
}
