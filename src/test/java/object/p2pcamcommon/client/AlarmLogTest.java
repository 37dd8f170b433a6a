/*
 * Opens the camera alarm log from the client list's menu with PlayerScreens and raises alarms
 * through NativeCaller while the log is open. It checks that rows appear live and that the newest
 * comes first. tearDown switches both cameras' alarm setting back to 0 so no alarm is left for the
 * next test.
 */
package object.p2pcamcommon.client;

import static object.p2pcamcommon.client.PlayerScreens.CAM1;
import static object.p2pcamcommon.client.PlayerScreens.CAM2;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.ListView;

import com.oblator.swit.smartqlinker.AppHost;
import com.oblator.swit.smartqlinker.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import object.p2pipcam.nativecaller.NativeCaller;

/** Job 40: the cameras' alarm log, opened from the camera list's menu, fills as the cameras raise alarms. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlarmLogTest {
    private PlayerScreens app;

    @Before
    public void setUp() throws Exception {
        app = new PlayerScreens();
    }

    @After
    public void tearDown() throws Exception {
        app.close();
        NativeCaller.PPPPAlarmOpenCloseSetting(CAM1, 0, 0);
        NativeCaller.PPPPAlarmOpenCloseSetting(CAM2, 0, 0);
    }

    @Test
    public void alarmsOfTheCamerasAreListedNewestFirst() throws Exception {
        IpcamClientActivity list = app.start();
        list.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        // Item 0 of the menu dialog opens the alarm log.
        shadowOf((AlertDialog) AppHost.latestDialog()).clickOnItem(0);
        AlarmLogActivity log = (AlarmLogActivity) AppHost.awaitNext(500);
        ListView rows = log.findViewById(R.id.alarm_log_list);
        assertEquals(0, rows.getCount());

        // Setting CAM1's first value to 1 raises an alarm that the open log must pick up.
        NativeCaller.PPPPAlarmOpenCloseSetting(CAM1, 1, 0);
        assertTrue("the alarm shows while the log is open", ClientScreens.waitFor(() -> rows.getCount() == 1));
        String hour = new SimpleDateFormat("yyyy-MM-dd HH", Locale.US).format(new Date());
        String row = (String) rows.getItemAtPosition(0);
        // Each row starts with the date and hour of the alarm and ends with the motion-alarm text,
        // two spaces and the camera name.
        assertTrue(row, row.startsWith(hour));
        assertTrue(row, row.endsWith(log.getString(R.string.alerm_motion_alarm) + "  " + CAM1));

        NativeCaller.PPPPAlarmOpenCloseSetting(CAM2, 1, 0);
        assertTrue(ClientScreens.waitFor(() -> rows.getCount() == 2));
        // The later alarm, from CAM2, is placed above the first.
        assertTrue(((String) rows.getItemAtPosition(0)).endsWith(CAM2));
    }
}
