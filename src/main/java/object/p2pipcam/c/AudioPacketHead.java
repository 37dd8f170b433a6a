package object.p2pipcam.c;

/**
 * Head of one audio packet from the camera: a magic number (0x00FF00FF) and the data length.
 */
public class AudioPacketHead {
    public int magic;
    public int length;
}
