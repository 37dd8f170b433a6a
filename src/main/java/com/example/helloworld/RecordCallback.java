/*
 * Receives snapshots, audio, record status and info, and file chunks for a device id; onAudioData
 * matches FrameCallback's, so one method serves both.
 */
package com.example.helloworld;

// 录像回调接口
public interface RecordCallback {
    void onSnapshot(String did, byte[] snapshotData, int width, int height, int format, int timestamp, int channel);

    void onAudioData(byte[] audioData, int length);

    void onRecordStatus(String did, int type, int status);

    void onRecordInfo(String did, int type, int format, int year, int month, int day, int status, int totalSeconds);

    void onFileChunk(String did, byte[] chunkData, int format, int duration);
}
