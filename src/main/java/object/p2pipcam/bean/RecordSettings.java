package object.p2pipcam.bean;

/**
 * SD-card recording settings as SettingSDCardActivity edits them: cover (option two) and record
 * (option one) switches, record length in minutes, record option and the schedule switch, each 0/1.
 */
public class RecordSettings {
    private int optionOne;
    private int optionTwo;
    private int recordLength;
    private int recordOption;
    private int scheduleEnabled;

    public int getOptionOne() {
        return optionOne;
    }

    public void setOptionOne(int optionOne) {
        this.optionOne = optionOne;
    }

    public int getOptionTwo() {
        return optionTwo;
    }

    public void setOptionTwo(int optionTwo) {
        this.optionTwo = optionTwo;
    }

    public int getRecordLength() {
        return recordLength;
    }

    public void setRecordLength(int recordLength) {
        this.recordLength = recordLength;
    }

    public int getRecordOption() {
        return recordOption;
    }

    public void setRecordOption(int recordOption) {
        this.recordOption = recordOption;
    }

    public int getScheduleEnabled() {
        return scheduleEnabled;
    }

    public void setScheduleEnabled(int scheduleEnabled) {
        this.scheduleEnabled = scheduleEnabled;
    }
}
