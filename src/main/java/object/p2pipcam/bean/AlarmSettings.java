package object.p2pipcam.bean;

/**
 * A camera's alarm settings as the library reports and takes them: 34 values in the order of
 * CallBack_AlarmParams (motion armed, motion sensitivity, input armed, input level, linkage, output level,
 * mail, snapshot, record, upload interval, record times, preset, schedule on, 21 schedule values). The
 * alarm screen edits some of them by name; the others go back unchanged.
 */
public class AlarmSettings {
    private final int[] values = new int[34];

    public AlarmSettings(int... values) {
        System.arraycopy(values, 0, this.values, 0, Math.min(values.length, 34));
    }

    public int[] getValues() {
        return values.clone();
    }

    public int getMotionEnabled() {
        return values[0];
    }

    public void setMotionEnabled(int v) {
        values[0] = v;
    }

    /** The motion sensitivity, shown with the detector switch. */
    public int getPirDelay() {
        return values[1];
    }

    public void setPirDelay(int v) {
        values[1] = v;
    }

    /** The alarm input (where a PIR detector is wired). */
    public int getPirEnabled() {
        return values[2];
    }

    public void setPirEnabled(int v) {
        values[2] = v;
    }

    public int getAudioEnabled() {
        return values[3];
    }

    public void setAudioEnabled(int v) {
        values[3] = v;
    }

    /** The alarm output linkage. */
    public int getSoundEnabled() {
        return values[4];
    }

    public void setSoundEnabled(int v) {
        values[4] = v;
    }

    public int getSoundMode() {
        return values[5];
    }

    public void setSoundMode(int v) {
        values[5] = v;
    }

    public int getEmailEnabled() {
        return values[6];
    }

    public void setEmailEnabled(int v) {
        values[6] = v;
    }

    /** 0: one mail, else a mail with each snapshot. */
    public int getEmailMode() {
        return values[7];
    }

    public void setEmailMode(int v) {
        values[7] = v;
    }

    /** The upload interval; 0 is no time limit. */
    public int getTimeout() {
        return values[9];
    }

    public void setTimeout(int v) {
        values[9] = v;
    }

    /** The record time; 0 is recording off. */
    public int getRecordDuration() {
        return values[10];
    }

    public void setRecordDuration(int v) {
        values[10] = v;
        values[8] = v == 0 ? 0 : 1;
    }

    public int getLedEnabled() {
        return values[11];
    }

    public void setLedEnabled(int v) {
        values[11] = v;
    }
}
