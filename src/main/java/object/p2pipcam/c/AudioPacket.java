package object.p2pipcam.c;

/**
 * One audio packet from the camera: its head and its 8 kHz 16-bit mono PCM data.
 */
public class AudioPacket {
    public AudioPacketHead head;
    public byte[] data;
}
