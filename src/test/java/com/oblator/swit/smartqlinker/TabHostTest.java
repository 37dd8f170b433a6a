/*
 * Checks that LBTabActivity holds three pages and that swipes and tab buttons switch them. The
 * device link moves from one tab's screen to the next: ListDeviceActivity holds deviceLink at
 * first, and after a swipe it is null while SenceActivity's deviceSender is set. Tapping the third
 * tab shows SmartConfigActivityDemo and clears deviceSender. A "back" broadcast moves the task to
 * the back.
 */
package com.oblator.swit.smartqlinker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.velmevan.demo.SmartConfigActivityDemo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.DeviceStandIn;

/** Job 5: the tab host embeds the three tab screens; swipes and tab buttons switch them, handing the device link over. */
@RunWith(RobolectricTestRunner.class)
public class TabHostTest {

    private DeviceStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = AppHost.freshStart();
    }

    @After
    public void tearDown() {
        // These two flags are statics that outlive the test, so they are cleared even when an
        // assertion fails partway through.
        NoScrollViewpager.noScroll = false;
        AppConfig.finished = false;
        AppHost.closeAll();
        standIn.stop();
    }

    /** A finger moving from right to left across the pager. */
    private static void swipeLeft(LBTabActivity host) {
        // Presses at x 300 at half the pager's height, moves 24 px every 10 ms for ten steps to x
        // 60, and releases at 110 ms: a 240 px leftward fling.
        long t = SystemClock.uptimeMillis();
        float y = host.viewPager.getHeight() / 2f;
        host.viewPager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
        for (int i = 1; i <= 10; i++) {
            host.viewPager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 300 - 24 * i, y, 0));
        }
        host.viewPager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 60, y, 0));
        // 300 ms of pumping lets the page change settle before currentTab is read.
        AppHost.pump(300);
    }

    @Test
    public void tabsSwitchAndHandOverTheLink() throws Exception {
        LBTabActivity host = AppHost.launch(LBTabActivity.class, new Intent());
        AppHost.pump(300);
        assertEquals(3, host.viewPager.getAdapter().getCount());
        ListDeviceActivity devices = (ListDeviceActivity) host.currentActivity;
        // The first tab's screen holds the device link after start-up.
        assertNotNull(devices.deviceLink);

        // while the device grid is being sorted a swipe stays on the page
        NoScrollViewpager.noScroll = true;
        // Both flags are set together for the blocked swipe, and both are cleared right after so
        // the next swipe can move.
        AppConfig.finished = true;
        swipeLeft(host);
        assertEquals(0, host.viewPager.getCurrentItem());
        NoScrollViewpager.noScroll = false;
        AppConfig.finished = false;

        swipeLeft(host);
        // After one swipe the second tab, the scenes screen, is current.
        assertEquals(1, host.currentTab);
        SenceActivity scenes = (SenceActivity) host.currentActivity;
        assertNull(devices.deviceLink);
        assertNotNull(scenes.deviceSender);

        host.findViewById(R.id.id_tab_frd).performClick();
        AppHost.pump(300);
        // The tab button moves the pager straight to page 2 without a swipe.
        assertEquals(2, host.viewPager.getCurrentItem());
        assertTrue(host.currentActivity instanceof SmartConfigActivityDemo);
        assertNull(scenes.deviceSender);

        // the camera screen's "back" broadcast sends the app to the background
        host.sendBroadcast(new Intent("back"));
        AppHost.pump(100);
        assertTrue(shadowOf(host).isTaskMovedToBack());
    }
}
