/*
 * Edits a camera's clock. onCreate registers for date-time call-backs and requests them under a
 * wait dialog. onDateTimeParams copies the reply into timeSettings and posts message 3 for the
 * handler. The box and the zone list write to timeSettings directly. Saving sends the phone's
 * current time in seconds, together with the stored zone offset, the box state and the text of the
 * server field.
 */
package object.p2pcamcommon.client;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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

import com.example.helloworld.DateTimeListener;
import com.example.helloworld.OblatorBridgeService;
import com.oblator.swit.smartqlinker.BaseActivity;
import com.oblator.swit.smartqlinker.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import object.p2pipcam.bean.TimeSettings;
import object.p2pipcam.nativecaller.NativeCaller;

/**
 * A camera's clock: loaded with PPPPGetSystemParams(did, 12), shown by SettingDateHandler (message 3);
 * the time zone is picked from a list, the NTP server is set under its box, and saving sets the camera
 * to the phone's time with PPPPDatetimeSetting (result: message 1 set, 0 not set).
 */
public class SettingDateActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, DialogInterface.OnClickListener, DateTimeListener {
    /** The zone offsets SettingDateHandler knows, in seconds (the negative of the GMT offset). */
    static final int[] ZONE_OFFSETS = {-43200, -39600, -36000, -34200, -32400, -28800, -25200, -21600, -19800,
            -18000, -16200, -14400, -12600, -10800, -7200, -3600, 0, 3600, 7200, 10800, 12600, 14400, 18000,
            21600, 25200, 28800, 32400, 36000, 39600};
    private String cameraId;
    /**
     * Created up front, so the box and the zone list can write to it even before the camera
     * replies.
     */
    TimeSettings timeSettings = new TimeSettings();
    boolean dataLoaded = false;
    ProgressDialog progressDialog;
    /**
     * Bound to the date_ntp view. Its state is stored through setDst and also shows or hides
     * dstLayout.
     */
    CheckBox dstCheckBox;
    LinearLayout dstLayout;
    TextView timeText;
    /**
     * Bound to the date_ntp_server field. On save its text is sent exactly as typed, and the zone
     * name stored in timeSettings is not used.
     */
    EditText zoneText;
    TextView zoneNameText;
    private final Handler handler = new SettingDateHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraId = getIntent().getStringExtra("cameraid");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.camera_setting_date);
        timeText = (TextView) findViewById(R.id.date_time);
        zoneNameText = (TextView) findViewById(R.id.date_zone_name);
        dstCheckBox = (CheckBox) findViewById(R.id.date_ntp);
        dstLayout = (LinearLayout) findViewById(R.id.date_ntp_layout);
        zoneText = (EditText) findViewById(R.id.date_ntp_server);
        dstCheckBox.setOnCheckedChangeListener(this);
        zoneNameText.setOnClickListener(this);
        ((Button) findViewById(R.id.date_back)).setOnClickListener(this);
        ((Button) findViewById(R.id.date_save)).setOnClickListener(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.dialog_please_wait));
        progressDialog.setOnKeyListener(new SettingDateKeyListener(this));
        progressDialog.show();
        // Only a dismiss task is queued here, five seconds after the request.
        handler.postDelayed(new SettingDateDismissTask(this), 5000L);
        OblatorBridgeService.setDateTimeInterface(this);
        NativeCaller.PPPPGetSystemParams(cameraId, 12);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        OblatorBridgeService.setDateTimeInterface(null);
        super.onDestroy();
    }

    /** The time in ms shown in the zone given as "GMT+08:00". */
    String formatTime(long millis, String zone) {
        // A new formatter is made for each call, so no SimpleDateFormat instance is shared.
        // Locale.US keeps ASCII digits whatever the phone's language.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // TimeZone.getTimeZone falls back to GMT for an id it cannot parse. For example,
        // formatTime(0, "GMT+08:00") gives "1970-01-01 08:00:00", while an unparsable zone shows
        // the time in GMT.
        format.setTimeZone(TimeZone.getTimeZone(zone));
        return format.format(new Date(millis));
    }

    @Override
    public void onDateTimeParams(String did, int now, int timeZone, int ntpEnable, String ntpServer) {
        if (!did.equals(cameraId)) {
            return;
        }
        timeSettings.setTime(now);
        timeSettings.setZoneOffset(timeZone);
        // ntpEnable is kept through setDst, the same field the box writes. ntpServer is kept as
        // the zone name.
        timeSettings.setDst(ntpEnable);
        timeSettings.setZoneName(ntpServer);
        handler.sendEmptyMessage(3);
    }

    @Override
    public void onSetResult(String did, int paramType, int result) {
        if (did.equals(cameraId)) {
            handler.sendEmptyMessage(result == 1 ? 1 : 0);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Stored as 1 or 0. This is the value that isDst hands to the save call.
        timeSettings.setDst(checked ? 1 : 0);
        dstLayout.setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    /** A zone picked from the list: index i is ZONE_OFFSETS[i], named by string 2131296431 - i. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row, and the rows were built in ZONE_OFFSETS order. For example, row
        // 16 gives offset 0 and string 2131296415.
        timeSettings.setZoneOffset(ZONE_OFFSETS[which]);
        zoneNameText.setText(2131296431 - which);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.date_zone_name:
                // One name per offset, so which in the list call-back always lies between 0 and
                // ZONE_OFFSETS.length - 1, which is 28.
                CharSequence[] names = new CharSequence[ZONE_OFFSETS.length];
                for (int i = 0; i < names.length; i++) {
                    names[i] = getString(2131296431 - i);
                }
                // This activity is passed as the list listener, so a tap arrives in
                // onClick(DialogInterface, int).
                new AlertDialog.Builder(this).setItems(names, this).show();
                break;
            case R.id.date_back:
                finish();
                overridePendingTransition(2130968598, R.anim.my_scale_action);
                break;
            case R.id.date_save:
                // The phone clock's milliseconds are divided by 1000 and cast to int. For example,
                // 1,700,000,000,000 ms becomes 1,700,000,000. The answer comes back through
                // onSetResult.
                NativeCaller.PPPPDatetimeSetting(cameraId, (int) (System.currentTimeMillis() / 1000L),
                        timeSettings.getZoneOffset(), timeSettings.isDst(), zoneText.getText().toString(), 0);
                break;
            default:
                break;
        }
    }
}
