package object.p2pipcam.system;

/**
 * Process-wide camera state: whether the camera bridge service runs, and whether the live view records.
 */
public class CameraRegistry {
    public static boolean serviceRunning = false;
    /** 1 while the live view records a video, else 0. */
    public static int recordState = 0;
}
