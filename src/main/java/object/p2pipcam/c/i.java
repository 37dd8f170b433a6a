package object.p2pipcam.c;

/**
 * Head of one audio packet from the camera: a magic number (0x00FF00FF) and the data length.
 */
public class i {
    public int a;
    public int b;
}
