package object.p2pipcam.c;

/**
 * Receives the talk recorder's sound, 8 kHz 16-bit mono PCM.
 */
public interface TalkDataListener {
    void onTalkData(byte[] data, int length);
}
