package object.p2pipcam.c;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The queue of audio packets between the camera call-back and the player.
 */
public class AudioPacketQueue {
    private final LinkedBlockingQueue<AudioPacket> packets = new LinkedBlockingQueue<AudioPacket>();

    /** Adds a packet. */
    public void add(AudioPacket packet) {
        packets.offer(packet);
    }

    /** Drops all packets. */
    public void clear() {
        packets.clear();
    }

    /** The next packet, or null after waiting 100 ms. */
    AudioPacket poll() throws InterruptedException {
        return packets.poll(100, TimeUnit.MILLISECONDS);
    }
}
