/*
 * Lists the camera alarm log, one text line per row, from CameraDbManager's queryAlarmLogs.
 * onCreate reads the optional camera id and name, builds the list over the logs array, loads it
 * once and then registers AlarmLogReceiver, which triggers further reloads; onDestroy unregisters
 * it. reloadLog refills the same array the adapter was given, so notifyDataSetChanged is enough to
 * show the new rows.
 */
package object.p2pcamcommon.client;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.oblator.swit.smartqlinker.R;

import java.util.ArrayList;

import object.p2pipcam.db.CameraDbManager;

/**
 * The camera alarm log the bridge writes (extra "cameraid" for one camera, none for all), newest first. It
 * reloads when the bridge reports a new alarm ("camera_alarm_action").
 */
public class AlarmLogActivity extends Activity implements View.OnClickListener {

    /**
     * Null when no "cameraid" extra is given; the query then covers all cameras and each row also
     * shows column 0.
     */
    private String cameraId;
    /**
     * The adapter keeps this very list, so reloadLog must clear and refill it rather than replace
     * it.
     */
    private final ArrayList logs = new ArrayList();
    private ArrayAdapter logAdapter;
    final Handler handler = new Handler();
    private final BroadcastReceiver alarmReceiver = new AlarmLogReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.alarm_log_list);
        cameraId = getIntent().getStringExtra("cameraid");
        String name = getIntent().getStringExtra("camera_name");
        if (name != null) {
            ((TextView) findViewById(R.id.alarm_log_title)).setText(getString(R.string.alarm_log_title) + " - " + name);
        }
        findViewById(R.id.alarm_log_back).setOnClickListener(this);
        ListView list = (ListView) findViewById(R.id.alarm_log_list);
        list.setEmptyView(findViewById(R.id.alarm_log_empty));
        logAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, logs);
        list.setAdapter(logAdapter);
        reloadLog();
        // Registered after the first load, so the list shows current rows before any alarm
        // broadcast triggers a reload.
        registerReceiver(alarmReceiver, new IntentFilter("camera_alarm_action"));
    }

    void reloadLog() {
        logs.clear();
        Cursor cursor = CameraDbManager.getInstance(this).queryAlarmLogs(cameraId);
        while (cursor.moveToNext()) {
            // Each row shows column 2, two spaces, then column 1, in the order the query returns
            // them.
            String line = cursor.getString(2) + "  " + cursor.getString(1);
            logs.add(cameraId == null ? line + "  " + cursor.getString(0) : line);
        }
        // The cursor is closed once all rows are copied, so the list never depends on it
        // afterwards.
        cursor.close();
        logAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every screen that registered the receiver in onCreate undoes it here, so alarms no
        // longer reload a closed screen.
        unregisterReceiver(alarmReceiver);
    }
}
