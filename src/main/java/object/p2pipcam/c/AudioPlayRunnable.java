package object.p2pipcam.c;

/** The audio player's thread body: plays the queued packets until the player is stopped. */
class AudioPlayRunnable implements Runnable {
    final AudioPlayer player;

    AudioPlayRunnable(AudioPlayer player) {
        this.player = player;
    }

    public void run() {
        player.play();
    }
}
