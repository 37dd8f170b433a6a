package object.p2pipcam.b;

/**
 * A camera's clock settings as it reports them: camera time and time zone (seconds), NTP switch and server.
 */
public class d {
    private int now;
    private int timeZone;
    private int ntpEnable;
    private String ntpServer;

    public void a(int now) {
        this.now = now;
    }

    public void b(int timeZone) {
        this.timeZone = timeZone;
    }

    public void c(int ntpEnable) {
        this.ntpEnable = ntpEnable;
    }

    public void a(String ntpServer) {
        this.ntpServer = ntpServer;
    }

    /** The NTP switch. */
    public int c() {
        return ntpEnable;
    }

    /** The NTP server. */
    public String d() {
        return ntpServer;
    }
}
