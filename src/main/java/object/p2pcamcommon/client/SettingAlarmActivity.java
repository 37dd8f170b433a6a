/*
 * Edits a camera's alarm options. onCreate registers for alarm call-backs and sends the request
 * under a wait dialog. onAlarmParams builds alarmSettings and posts message 3, so the views are
 * filled on the handler's thread. The switches show or hide their detail rows, and the two mode
 * labels flip values inside alarmSettings. save copies the switches and number fields into
 * alarmSettings before sending its values. Nothing can be changed or saved until the reply has
 * arrived, because alarmSettings stays null until then.
 */
package object.p2pcamcommon.client;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.helloworld.AlarmListener;
import com.example.helloworld.OblatorBridgeService;
import com.oblator.swit.smartqlinker.BaseActivity;
import com.oblator.swit.smartqlinker.R;

import object.p2pipcam.bean.AlarmSettings;
import object.p2pipcam.nativecaller.NativeCaller;

/**
 * A camera's alarm settings: loaded with PPPPGetSystemParams(did, 18), shown by SettingAlarmHandler
 * (message 3), saved with PPPPAlarmSetting (result: message 1 saved, 0 not saved).
 */
public class SettingAlarmActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, AlarmListener {
    /**
     * Taken from the "cameraid" extra. Every call-back compares its did with this value and drops
     * replies for other cameras.
     */
    private String cameraId;
    /**
     * Null until onAlarmParams runs. The mode labels and save both do nothing while it is null.
     */
    AlarmSettings alarmSettings;
    boolean dataLoaded = false;
    ProgressDialog progressDialog;
    CheckBox motionSwitch;
    CheckBox audioSwitch;
    CheckBox pirSwitch;
    CheckBox emailSwitch;
    CheckBox soundSwitch;
    CheckBox ledSwitch;
    CheckBox recordSwitch;
    LinearLayout pirLayout;
    LinearLayout emailLayout;
    LinearLayout soundLayout;
    LinearLayout recordLayout;
    LinearLayout extraLayout;
    EditText pirDelayText;
    TextView emailModeText;
    TextView soundModeText;
    EditText recordDurationText;
    EditText timeoutText;
    /**
     * Created during field initialisation, so it belongs to the thread that builds the activity.
     * Messages 1, 0 and 3 from the call-backs are handled there.
     */
    private final Handler handler = new SettingAlarmHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraId = getIntent().getStringExtra("cameraid");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.camera_setting_alarm);
        motionSwitch = (CheckBox) findViewById(R.id.alarm_motion);
        audioSwitch = (CheckBox) findViewById(R.id.alarm_audio);
        pirSwitch = (CheckBox) findViewById(R.id.alarm_pir);
        emailSwitch = (CheckBox) findViewById(R.id.alarm_email);
        soundSwitch = (CheckBox) findViewById(R.id.alarm_sound);
        ledSwitch = (CheckBox) findViewById(R.id.alarm_led);
        recordSwitch = (CheckBox) findViewById(R.id.alarm_record);
        pirLayout = (LinearLayout) findViewById(R.id.alarm_pir_layout);
        emailLayout = (LinearLayout) findViewById(R.id.alarm_email_layout);
        soundLayout = (LinearLayout) findViewById(R.id.alarm_sound_layout);
        recordLayout = (LinearLayout) findViewById(R.id.alarm_record_layout);
        extraLayout = (LinearLayout) findViewById(R.id.alarm_extra_layout);
        pirDelayText = (EditText) findViewById(R.id.alarm_pir_delay);
        emailModeText = (TextView) findViewById(R.id.alarm_email_mode);
        soundModeText = (TextView) findViewById(R.id.alarm_sound_mode);
        recordDurationText = (EditText) findViewById(R.id.alarm_record_duration);
        timeoutText = (EditText) findViewById(R.id.alarm_timeout);
        pirSwitch.setOnCheckedChangeListener(this);
        emailSwitch.setOnCheckedChangeListener(this);
        soundSwitch.setOnCheckedChangeListener(this);
        recordSwitch.setOnCheckedChangeListener(this);
        emailModeText.setOnClickListener(this);
        soundModeText.setOnClickListener(this);
        ((Button) findViewById(R.id.alarm_back)).setOnClickListener(this);
        ((Button) findViewById(R.id.alarm_save)).setOnClickListener(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.dialog_please_wait));
        progressDialog.setOnKeyListener(new SettingAlarmKeyListener(this));
        progressDialog.show();
        // This task and the next are both queued to run five seconds after the request. onDestroy
        // removes them if the screen closes first.
        handler.postDelayed(new SettingAlarmDismissTask(this), 5000L);
        handler.postDelayed(new SettingAlarmTimeoutTask(this), 5000L);
        // Registered before the request goes out, so a quick reply finds the listener in place.
        // onDestroy clears it again with null.
        OblatorBridgeService.setAlarmInterface(this);
        NativeCaller.PPPPGetSystemParams(cameraId, 18);
    }

    @Override
    protected void onDestroy() {
        // Drops the queued timeout tasks and any pending messages, so none of them runs against a
        // destroyed screen.
        handler.removeCallbacksAndMessages(null);
        OblatorBridgeService.setAlarmInterface(null);
        super.onDestroy();
    }

    @Override
    public void onAlarmParams(String did, int motionArmed, int motionSensitivity, int inputArmed, int ioinLevel,
            int ioLinkage, int iooutLevel, int mail, int snapshot, int record, int uploadInterval, int recordTimes,
            int preset, int scheduleEnable, int s0, int s1, int s2, int s3, int s4, int s5, int s6, int s7, int s8,
            int s9, int s10, int s11, int s12, int s13, int s14, int s15, int s16, int s17, int s18, int s19,
            int s20) {
        if (!did.equals(cameraId)) {
            return;
        }
        alarmSettings = new AlarmSettings(motionArmed, motionSensitivity, inputArmed, ioinLevel, ioLinkage,
                iooutLevel, mail, snapshot, record, uploadInterval, recordTimes, preset, scheduleEnable, s0, s1, s2,
                s3, s4, s5, s6, s7, s8, s9, s10, s11, s12, s13, s14, s15, s16, s17, s18, s19, s20);
        // Message 3 carries no data; it only signals that alarmSettings now holds the camera's
        // values.
        handler.sendEmptyMessage(3);
    }

    @Override
    public void onSetResult(String did, int paramType, int result) {
        if (did.equals(cameraId)) {
            // paramType is not checked, so any set result for this camera lands here. Every result
            // other than 1 counts as failure; for example, 0 and -1 both send message 0.
            handler.sendEmptyMessage(result == 1 ? 1 : 0);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        int visibility = checked ? View.VISIBLE : View.GONE;
        switch (button.getId()) {
            case R.id.alarm_pir:
                pirLayout.setVisibility(visibility);
                break;
            case R.id.alarm_email:
                emailLayout.setVisibility(visibility);
                break;
            case R.id.alarm_sound:
                soundLayout.setVisibility(visibility);
                break;
            case R.id.alarm_record:
                recordLayout.setVisibility(visibility);
                break;
            default:
                break;
        }
        // The shared extra row depends only on PIR and email. It is recomputed after every switch
        // change, including sound and record. For example, unchecking PIR while email stays
        // checked keeps the row visible.
        extraLayout.setVisibility(pirSwitch.isChecked() || emailSwitch.isChecked() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alarm_email_mode:
                if (alarmSettings != null) {
                    // Toggles between 0 and 1. Any other stored value, such as 2, becomes 1
                    // because it is not 0.
                    alarmSettings.setEmailMode(alarmSettings.getEmailMode() == 0 ? 1 : 0);
                    // The label is chosen from the new value, so it always matches what save will
                    // send.
                    emailModeText.setText(alarmSettings.getEmailMode() == 0 ? 2131296505 : 2131296504);
                }
                break;
            case R.id.alarm_sound_mode:
                if (alarmSettings != null) {
                    alarmSettings.setSoundMode(alarmSettings.getSoundMode() == 0 ? 1 : 0);
                    soundModeText.setText(alarmSettings.getSoundMode() == 0 ? 2131296505 : 2131296504);
                }
                break;
            case R.id.alarm_back:
                finish();
                overridePendingTransition(2130968598, R.anim.my_scale_action);
                break;
            case R.id.alarm_save:
                save();
                break;
            default:
                break;
        }
    }

    /** The number typed in the field; 0 for an empty field or a word such as "no time limit". */
    private static int number(TextView text) {
        try {
            // Spaces are trimmed first, so " 30 " gives 30 and "-5" gives -5. Text such as "abc",
            // or a number beyond the int range, throws NumberFormatException and becomes 0.
            return Integer.parseInt(text.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void save() {
        // A save tapped before the camera answered is ignored silently, with no toast.
        if (alarmSettings == null) {
            return;
        }
        alarmSettings.setMotionEnabled(motionSwitch.isChecked() ? 1 : 0);
        alarmSettings.setAudioEnabled(audioSwitch.isChecked() ? 1 : 0);
        alarmSettings.setPirEnabled(pirSwitch.isChecked() ? 1 : 0);
        // The PIR delay is read only while PIR is on. With PIR off, the delay the camera reported
        // stays in alarmSettings and is sent back unchanged.
        if (pirSwitch.isChecked()) {
            alarmSettings.setPirDelay(number(pirDelayText));
        }
        alarmSettings.setEmailEnabled(emailSwitch.isChecked() ? 1 : 0);
        alarmSettings.setSoundEnabled(soundSwitch.isChecked() ? 1 : 0);
        alarmSettings.setLedEnabled(ledSwitch.isChecked() ? 1 : 0);
        // Unlike the PIR delay, the record duration is forced to 0 when recording is off, whatever
        // the field holds.
        alarmSettings.setRecordDuration(recordSwitch.isChecked() ? number(recordDurationText) : 0);
        alarmSettings.setTimeout(number(timeoutText));
        // Nothing waits here. The camera's answer comes back through onSetResult as message 1 or
        // 0.
        NativeCaller.PPPPAlarmSetting(cameraId, alarmSettings.getValues());
    }
}
