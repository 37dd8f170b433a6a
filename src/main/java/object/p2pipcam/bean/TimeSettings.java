package object.p2pipcam.bean;

/**
 * A camera's clock: its time in seconds, its zone offset in seconds (the negative of the GMT offset:
 * -28800 is GMT+08:00), the NTP switch (shown as the DST box, 1 on) and the NTP server name.
 */
public class TimeSettings {
    private int time;
    private int zoneOffset;
    private int dst;
    private String zoneName = "";

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getZoneOffset() {
        return zoneOffset;
    }

    public void setZoneOffset(int zoneOffset) {
        this.zoneOffset = zoneOffset;
    }

    public int isDst() {
        return dst;
    }

    public void setDst(int dst) {
        this.dst = dst;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }
}
