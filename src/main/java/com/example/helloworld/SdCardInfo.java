/*
 * Holds the SD values that SettingSDActivity gets from the camera. The activity builds a new one
 * on each report and reads it back when saving. Only the recording length can change after
 * construction.
 */
package com.example.helloworld;

/**
 * A camera's SD card and recording settings as SettingSDActivity shows them (flags: 1 = on).
 */
class SdCardInfo {
    private int duration;
    private int totalSize;
    private int freeSize;
    private int inserted;
    private int recordEnabled;
    private int coverEnabled;
    private int lockEnabled;

    SdCardInfo(int coverEnabled, int recordEnabled, int duration, int lockEnabled, int totalSize, int freeSize) {
        this.coverEnabled = coverEnabled;
        this.recordEnabled = recordEnabled;
        this.duration = duration;
        this.lockEnabled = lockEnabled;
        this.totalSize = totalSize;
        this.freeSize = freeSize;
        // Derived from the size, not reported: total 0 gives 0, and any positive total gives 1.
        this.inserted = totalSize > 0 ? 1 : 0;
    }

    int getDuration() {
        return duration;
    }

    void setDuration(int duration) {
        this.duration = duration;
    }

    int getTotalSize() {
        return totalSize;
    }

    int getFreeSize() {
        return freeSize;
    }

    int isInserted() {
        return inserted;
    }

    int isRecordEnabled() {
        return recordEnabled;
    }

    int isCoverEnabled() {
        return coverEnabled;
    }

    int isLockEnabled() {
        return lockEnabled;
    }
}
