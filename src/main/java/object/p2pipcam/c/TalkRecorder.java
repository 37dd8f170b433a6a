package object.p2pipcam.c;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Records the phone's microphone for push-to-talk (8 kHz 16-bit mono PCM) on its own thread and hands each
 * 640-byte block to its receiver.
 */
public class TalkRecorder {
    private final TalkDataListener receiver;
    private volatile Thread thread;
    private volatile boolean paused;

    public TalkRecorder(TalkDataListener receiver) {
        this.receiver = receiver;
    }

    /** Starts recording. */
    public synchronized void start() {
        paused = false;
        if (thread != null) {
            return;
        }
        thread = new Thread(new TalkRecordRunnable(this), "TalkRecorder");
        thread.start();
    }

    /** Stops recording. */
    public synchronized void stop() {
        thread = null;
    }

    /** Pauses: the microphone stays open, nothing is handed on. */
    public void pause() {
        paused = true;
    }

    void record() {
        int size = Math.max(AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 1280);
        AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, size);
        if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
            recorder.release();
            thread = null;
            return;
        }
        recorder.startRecording();
        byte[] block = new byte[640];
        while (thread == Thread.currentThread()) {
            int n = recorder.read(block, 0, block.length);
            if (n > 0 && !paused) {
                receiver.onTalkData(block, n);
            }
        }
        recorder.stop();
        recorder.release();
    }
}
