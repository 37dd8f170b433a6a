package object.p2pipcam.system;

/**
 * Process-wide camera state: whether the camera bridge service runs, and whether the live view records.
 */
public class CameraRegistry {
    public static boolean serviceRunning = false;
    /** 1 while the live view records a video, else 0. */
    public static int recordState = 0;
    /** The camera client's cameras (object.p2pipcam.bean.CameraInfo), shared by its camera lists. */
    public static java.util.List<object.p2pipcam.bean.CameraInfo> cameras =
            new java.util.ArrayList<object.p2pipcam.bean.CameraInfo>();
    /** The camera client's screen state; the camera list resets it to 0 when it shows again. */
    public static int currentState = 0;
    /** The camera client's four-camera view state; its exit sets it to 0. */
    public static int runState = 0;
}
