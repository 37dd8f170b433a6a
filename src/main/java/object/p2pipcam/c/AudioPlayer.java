/*
 * Plays queued camera audio on a thread of its own: start creates a thread that runs play, which
 * opens a streaming 8 kHz mono 16-bit AudioTrack and writes each packet carrying the magic value,
 * until stop clears the thread field and interrupts it. The thread field is both the playing flag
 * and the owner check, so after stop then start the old loop sees another thread and ends on its
 * own.
 */
package object.p2pipcam.c;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Plays the camera's audio packets from a queue (8 kHz 16-bit mono PCM) on an AudioTrack, on its own thread.
 */
public class AudioPlayer {
    private final AudioPacketQueue queue;
    private volatile Thread thread;

    public AudioPlayer(AudioPacketQueue queue) {
        this.queue = queue;
    }

    /** Whether it plays. */
    public boolean isPlaying() {
        return thread != null;
    }

    /** Starts playing. */
    public synchronized void start() {
        if (thread != null) {
            return;
        }
        thread = new Thread(new AudioPlayRunnable(this), "AudioPlayer");
        thread.start();
    }

    /** Stops playing. */
    public synchronized void stop() {
        Thread t = thread;
        thread = null;
        if (t != null) {
            t.interrupt();
        }
    }

    void play() {
        // At least 1280 bytes, which at 8000 samples of 2 bytes each is 80 ms of sound.
        int size = Math.max(AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 1280);
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM);
        track.play();
        try {
            // A null poll after its 100 ms wait comes back here, so the stop is noticed within
            // about 100 ms even without the interrupt.
            while (thread == Thread.currentThread()) {
                AudioPacket packet = queue.poll();
                if (packet != null && packet.head.magic == 0x00FF00FF) {
                    track.write(packet.data, 0, packet.head.length);
                }
            }
        } catch (InterruptedException e) {
            // stopped
        } finally {
            // Runs on an interrupt and on a normal loop exit alike, so the track is always stopped
            // and released.
            track.stop();
            track.release();
        }
    }
}
