/*
 * Plain holder of a camera's mail settings, read and written field by field. No rule links the
 * fields: for example, the auth login is stored even while authEnabled is false.
 */
package object.p2pipcam.bean;

/**
 * A camera's mail settings: server, port, sender (user name), password, encryption (0 none, 1 SSL, 2 TLS),
 * the receivers (to, cc, bcc, subject line as the fourth) and the SMTP login when authentication is on.
 */
public class MailSettings {
    /**
     * Every string starts empty rather than null, so a fresh object can be shown without null
     * checks.
     */
    private String server = "";
    /**
     * Starts at 25, the standard SMTP port. Changing encryption does not change it, so callers set
     * both.
     */
    private int port = 25;
    /**
     * The sender address, stored under this name.
     */
    private String username = "";
    private String to = "";
    private String cc = "";
    private String bcc = "";
    /**
     * Stored separately but treated as the fourth receiver field by the class comment's grouping.
     */
    private String subject = "";
    /**
     * Starts at 0, no encryption; values outside 0–2 are stored unchecked.
     */
    private int encryption;
    /**
     * The auth login stays as set when authEnabled is turned off and is not cleared by it.
     */
    private String authUsername = "";
    private String authPassword = "";
    /**
     * Starts false, so a fresh object has authentication off.
     */
    private boolean authEnabled;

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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public String getBcc() {
        return bcc;
    }

    public void setBcc(String bcc) {
        this.bcc = bcc;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getEncryption() {
        return encryption;
    }

    public void setEncryption(int encryption) {
        this.encryption = encryption;
    }

    public String getAuthUsername() {
        return authUsername;
    }

    public void setAuthUsername(String authUsername) {
        this.authUsername = authUsername;
    }

    public String getAuthPassword() {
        return authPassword;
    }

    public void setAuthPassword(String authPassword) {
        this.authPassword = authPassword;
    }

    public boolean isAuthEnabled() {
        return authEnabled;
    }

    public void setAuthEnabled(boolean authEnabled) {
        this.authEnabled = authEnabled;
    }
}
