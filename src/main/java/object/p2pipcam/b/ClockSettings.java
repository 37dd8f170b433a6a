package object.p2pipcam.b;

/**
 * A camera's clock settings as it reports them: camera time and time zone (seconds), NTP switch and server.
 */
public class ClockSettings {
    private int now;
    private int timeZone;
    private int ntpEnable;
    private String ntpServer;

    public void setTime(int now) {
        this.now = now;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    public void setNtpEnable(int ntpEnable) {
        this.ntpEnable = ntpEnable;
    }

    public void setNtpServer(String ntpServer) {
        this.ntpServer = ntpServer;
    }

    /** The NTP switch. */
    public int getNtpEnable() {
        return ntpEnable;
    }

    /** The NTP server. */
    public String getNtpServer() {
        return ntpServer;
    }
}
