package object.p2pipcam.c;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The queue of audio packets between the camera call-back and the player.
 */
public class g {
    private final LinkedBlockingQueue<h> packets = new LinkedBlockingQueue<h>();

    /** Adds a packet. */
    public void a(h packet) {
        packets.offer(packet);
    }

    /** Drops all packets. */
    public void b() {
        packets.clear();
    }

    /** The next packet, or null after waiting 100 ms. */
    h c() throws InterruptedException {
        return packets.poll(100, TimeUnit.MILLISECONDS);
    }
}
