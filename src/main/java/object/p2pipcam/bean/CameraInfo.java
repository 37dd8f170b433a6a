package object.p2pipcam.bean;

import android.graphics.Bitmap;

/**
 * One camera of the client's list: its name, P2P id, user and password, the last connection status
 * reported by the library (0 connecting, 2 on line, 3/5/6/7/8 failures), its params mode, whether its user
 * has admin rights, its last snapshot and the number of local pictures.
 */
public class CameraInfo {
    private String name;
    private String cameraId;
    private String user;
    private String pwd;
    private int status = 0;
    private int mode = 0;
    private boolean adminRights = false;
    private Bitmap bitmap;
    private int count = 0;

    public CameraInfo(String name, String cameraId, String user, String pwd) {
        this.name = name;
        this.cameraId = cameraId;
        this.user = user;
        this.pwd = pwd;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCameraId() {
        return cameraId;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean hasAdminRights() {
        return adminRights;
    }

    public void setAdminRights(boolean adminRights) {
        this.adminRights = adminRights;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getCount() {
        return count;
    }

    /** The line shown under the name: the camera's id. */
    public String getDescription() {
        return cameraId;
    }
}
