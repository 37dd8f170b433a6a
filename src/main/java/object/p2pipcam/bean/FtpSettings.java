/*
 * Holds a camera's FTP upload settings as plain fields with getters and setters; nothing here
 * checks or sends the values.
 */
package object.p2pipcam.bean;

/** A camera's FTP upload settings: server, port, user, password, folder and upload interval (s). */
public class FtpSettings {
    /**
     * Strings start empty rather than null, and the port starts at 21, the standard FTP port. The
     * setters accept any value, including null.
     */
    private String server = "";
    private int port = 21;
    private String user = "";
    private String password = "";
    private String path = "";
    /**
     * mode and interval start at 0 until set. interval is stored as given, with no range check.
     */
    private int mode;
    private int interval;

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }
}
