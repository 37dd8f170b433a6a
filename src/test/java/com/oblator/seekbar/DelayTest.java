package com.oblator.seekbar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.oblator.swit.smartqlinker.TimerListTest.await;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.oblator.swit.smartqlinker.AppHost;
import com.oblator.swit.smartqlinker.R;
import com.oblator.swit.smartqlinker.SmartQlinkerDatabase;
import com.oblator.swit.smartqlinker.TimerListTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.DeviceStandIn;

/** Job 18: the operation delay and the time delay of a device, against the device stand-in (relay frames). */
@RunWith(RobolectricTestRunner.class)
public class DelayTest {
    private static final String LIGHT = "ACCF23A10001";
    private DeviceStandIn standIn;
    private DeviceStandIn.Device light;
    /**
     * Every screen a test opens, so that tearDown can stop each one's timers.
     */
    private final List<DelayMainActivity> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The connection is a static field, so it is cleared here before each test.
        DelayMainActivity.connection = null;
        standIn = AppHost.freshStart();
        light = standIn.device(LIGHT);
        // Stores the light as a kind-3 device under its MAC, which open() reads back for the
        // devicekind extra.
        SmartQlinkerDatabase.getInstance().addDevice((byte) 3, light.mac, (byte) 0, (byte) 0, (byte) 0, LIGHT);
    }

    @After
    public void tearDown() {
        // the pages' re-send timers outlive the screen; stopped here so none reaches the next test
        for (DelayMainActivity a : opened) {
            a.fs1.stopTasks();
            a.fs2.cancelTimers();
        }
        AppHost.closeAll();
        standIn.stop();
    }

    /** The screen as the device menu's DelaySettingClickListener opens it. */
    private DelayMainActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DelayMainActivity.class);
        intent.putExtra("devicemac", LIGHT);
        intent.putExtra("devicekind", (int) SmartQlinkerDatabase.getInstance().getKind(LIGHT));
        DelayMainActivity a = AppHost.launch(DelayMainActivity.class, intent);
        opened.add(a);
        return a;
    }

    private static String text(DelayMainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Drags the ring to the angle of this many minutes, as a finger would. */
    private static void drag(CirculeSeekBar bar, int minutes) {
        // 240 minutes make a full turn, so 45 minutes become 45 × 360 / 240 = 67.5 degrees.
        double angle = Math.toRadians(minutes * 360.0 / 240);
        // The touch point lies 100 px from the ring's centre at that angle; because y grows
        // downward, the angles run clockwise from the right.
        float x = bar.getWidth() / 2f + (float) (100 * Math.cos(angle));
        float y = bar.getHeight() / 2f + (float) (100 * Math.sin(angle));
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, with the same time stamp for both.
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    private long answers() {
        return standIn.log().stream().filter(l -> l.startsWith("out ")).count();
    }

    /** Waits for the device's n-th answer and lets the app take it. */
    private void settle(int n) {
        await(() -> answers() >= n, 3000);
        // The pump lets the app's main thread handle the answer that has arrived.
        AppHost.pump(300);
    }

    /** The relay frames (0xCC) the device got: {cmd, sub} each. */
    private List<int[]> requests() {
        List<int[]> out = new ArrayList<>();
        for (String line : standIn.log()) {
            // Each log line is split on whitespace, and token 2 is the frame's first byte, so
            // token 2 + k is frame byte k.
            String[] f = line.split("\\s+");
            // Keeps only incoming frames long enough to reach byte 25, with cc as byte 0 and ac as
            // byte 16; byte 15 gives cmd and byte 25 gives sub.
            if (line.startsWith("in ") && f.length > 27 && f[2].equals("cc") && f[2 + 16].equals("ac")) {
                out.add(new int[] { Integer.parseInt(f[2 + 15], 16), Integer.parseInt(f[2 + 25], 16) });
            }
        }
        return out;
    }

    @Test
    public void operationAndTimeDelaysAreSetReadBackAndCountedDown() throws Exception {
        // Opens the screen from the device menu's button, as a user would, and adds it to opened
        // so tearDown stops its timers.
        DelayMainActivity a = (DelayMainActivity) TimerListTest.fromDeviceMenu(R.id.device_btn10);
        opened.add(a);
        // Waits for the operation page's first query to be answered and its wait dialog to close
        // before dragging.
        settle(1);
        await(() -> a.fs1.progressDialog == null, 3000);
        drag(a.fs1.seekBar, 45);
        AppHost.pump(100);
        assertEquals("45 m", text(a, R.id.center_txt));
        // Turns switches 1 and 3 on and leaves 2 off, which the reopened screen later reads back.
        a.findViewById(R.id.delay_switch1).performClick();
        a.findViewById(R.id.delay_switch3).performClick();
        a.findViewById(R.id.seekbar_save).performClick();
        await(() -> a.fs1.progressDialog == null, 3000);
        assertArrayEquals(new int[] { 45, 5 }, standIn.timers().delay(light, 0xA1));
        assertNotNull(a.fs1.tickTimer);
        // Runs one countdown tick by hand instead of waiting a minute, so 45 m becomes 44 m.
        new OperationCountdownTask(a.fs1).run();
        AppHost.pump(100);
        assertEquals("44 m", text(a, R.id.center_txt));

        a.findViewById(R.id.segment_button2).performClick();
        // Three answers so far: the first query, the save and the time page's query.
        settle(3);
        assertEquals("00:00", text(a, R.id.delaytime_time));
        // No time delay is set on the device yet, so the page shows 00:00 and no minute timer
        // runs.
        assertEquals(null, a.fs2.minuteTimer);
        a.findViewById(R.id.delaytime_switch).performClick();
        a.findViewById(R.id.delaytime_down).performClick();
        // One step down from 00:00 wraps round to 01:59.
        assertEquals("01:59", text(a, R.id.delaytime_time));
        a.findViewById(R.id.seekbar_save).performClick();
        await(() -> a.fs2.minuteTimer != null, 3000);
        // 01:59 is sent as 1 × 60 + 59 = 119 minutes for the time delay (0xA2).
        assertArrayEquals(new int[] { 119, 0 }, standIn.timers().delay(light, 0xA2));
        new DelayCountdownTask(a.fs2).run();
        AppHost.pump(100);
        assertEquals("01:58", text(a, R.id.delaytime_time));

        a.findViewById(R.id.seekbar_back).performClick();
        assertTrue(a.isFinishing());
        AppHost.closeAll();
        DelayMainActivity again = open();
        await(() -> again.fs1.tickTimer != null, 3000);
        assertEquals("45 m", text(again, R.id.center_txt));
        assertTrue(again.fs1.switch1On && !again.fs1.switch2On && again.fs1.switch3On);
        again.findViewById(R.id.segment_button2).performClick();
        await(() -> again.fs2.minuteTimer != null, 3000);
        assertEquals("01:59", text(again, R.id.delaytime_time));
    }

    @Test
    public void pagesAreBuiltAgainWhenTheScreenTurns() {
        // Recreation must rebuild both pages and attach them to the new activity.
        DelayMainActivity turned = AppHost.recreate(open());
        opened.add(turned);
        assertTrue(turned.fs1.isAdded() && turned.fs2.isAdded());
    }

    @Test
    public void unansweredDelayRequestsAreRepeatedAsTheSameRequest() throws Exception {
        standIn.removeDevice(LIGHT);
        DelayMainActivity a = open();
        // Waits up to 8 s until the operation page has reached its third resend.
        await(() -> a.fs1.sendStep >= 3, 8000);
        // a query that got no answer is asked again, never answered with a setting that would cancel the delay
        List<int[]> sent = requests();
        // Four requests: the first query and three repeats, each with cmd 25 for 0xA1.
        assertEquals(4, sent.size());
        for (int[] r : sent) {
            assertArrayEquals(new int[] { 25, 0xA1 }, r);
        }
        // No answer came, so all three switches stay off.
        assertFalse(a.fs1.switch1On || a.fs1.switch2On || a.fs1.switch3On);

        standIn.addDevice(light);
        a.findViewById(R.id.segment_button2).performClick();
        // The light is back only long enough for the time page's query to be answered, then
        // removed again before the save.
        settle(1);
        standIn.removeDevice(LIGHT);
        a.findViewById(R.id.delaytime_switch).performClick();
        a.findViewById(R.id.seekbar_save).performClick();
        await(() -> a.fs2.sendCount >= 4, 8000);
        // the time setting is sent once and repeated four times, each as the time delay (0xA2)
        sent = requests().subList(5, requests().size());
        assertEquals(5, sent.size());
        for (int[] r : sent) {
            assertArrayEquals(new int[] { 20, 0xA2 }, r);
        }
    }
}
