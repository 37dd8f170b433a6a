/*
 * Tests the gesture lock screen GesturePwd, both as the gate at app start with a stored pattern
 * and as the screen that sets a pattern from the config tab. draw turns grid indices into touch
 * events on the gesture view, then pumps the looper so the hint and any next activity are up to
 * date when asserted. A pattern is stored as the digits of its points, so drawing 0, 3, 6, 7
 * stores "0367".
 */
package com.oblator.swit.smartqlinker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.DeviceStandIn;

/** Job 4: the gesture lock, checked at start and set from the config tab. */
@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {

    private DeviceStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = AppHost.freshStart();
    }

    @After
    public void tearDown() {
        AppHost.closeAll();
        standIn.stop();
    }

    /** Draws through the grid points given (0..8, row by row) on the lock's gesture view and lifts the finger. */
    private static void draw(Activity lock, int... points) {
        View view = lock.findViewById(R.id.gesture_lock_view);
        // A cell is one third of the shorter side, so the nine points form a square around the
        // view's centre.
        float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        float x = 0;
        float y = 0;
        for (int k = 0; k < points.length; k++) {
            // Point p sits in column p % 3 and row p / 3, offset from the centre by -1, 0 or +1
            // cells; point 5 gives column 2 and row 1, so x is the centre plus one cell and y is
            // the centre.
            x = view.getWidth() / 2f + (points[k] % 3 - 1) * cell;
            y = view.getHeight() / 2f + (points[k] / 3 - 1) * cell;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, k == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        AppHost.pump(100);
    }

    private static String hint(Activity lock) {
        return ((TextView) lock.findViewById(R.id.handpwdhint)).getText().toString();
    }

    @Test
    public void startOpensOnlyWithTheStoredPattern() throws Exception {
        CC3XSplashScreen.prefs.edit().putBoolean("START", false).commit();
        // The stored pattern is 0, 1, 2, 4.
        CC3XSplashScreen.saveGesturePwd(true, "0124");
        AppHost.launch(CC3XSplashScreen.class, new Intent());
        // Waits up to 15 seconds for the splash to start its next activity.
        Activity lock = AppHost.awaitNext(15000);
        assertTrue(lock instanceof GesturePwd);

        // Only the last point differs, yet the drawing is refused with pwderr and no activity
        // starts.
        draw(lock, 0, 1, 2, 5);
        assertEquals(lock.getString(R.string.pwderr), hint(lock));
        assertNull(AppHost.followNext());

        draw(lock, 0, 1, 2, 4);
        // The stored pattern opens the tab host and finishes the lock screen.
        assertTrue(AppHost.awaitNext(2000) instanceof LBTabActivity);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void configTabSetsAPatternDrawnTwiceAlike() throws Exception {
        LBTabActivity host = AppHost.launch(LBTabActivity.class, new Intent());
        host.findViewById(R.id.id_tab_frd).performClick();
        AppHost.pump(300);
        // currentActivity is the config tab's content, where gespwd_imagebtn starts GesturePwd.
        host.currentActivity.findViewById(R.id.gespwd_imagebtn).performClick();
        Activity lock = AppHost.awaitNext(2000);
        assertTrue(lock instanceof GesturePwd);

        // A three-point drawing is refused with the pwdbigthree hint and is not taken as a first
        // entry.
        draw(lock, 0, 3, 6);
        assertEquals(lock.getString(R.string.pwdbigthree), hint(lock));
        draw(lock, 0, 3, 6, 7);
        assertEquals(lock.getString(R.string.inputhandpwdagain), hint(lock));
        // A second drawing that differs from the first gives gesretry and stores nothing.
        draw(lock, 0, 3, 6, 7, 8);
        assertEquals(lock.getString(R.string.gesretry), hint(lock));
        assertTrue(!CC3XSplashScreen.isGesturePwdSet());

        // After gesretry the next drawing counts as a new first entry, so two equal drawings store
        // the pattern and finish the screen.
        draw(lock, 0, 3, 6, 7);
        draw(lock, 0, 3, 6, 7);
        assertTrue(lock.isFinishing());
        assertTrue(CC3XSplashScreen.isGesturePwdSet());
        assertEquals("0367", CC3XSplashScreen.getGesturePwdString());
    }
}
