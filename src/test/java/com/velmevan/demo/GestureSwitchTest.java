/*
 * Takes the gesture lock through its cycle from the config screen's switch: it is set by drawing
 * the same path twice, the next splash start asks for it, and a second tap clears it. draw turns
 * grid indexes into one continuous touch stroke on the lock view. GesturePwd is reached through
 * AppHost.followNext when setting and AppHost.awaitNext when asked.
 */
package com.velmevan.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.oblator.swit.smartqlinker.AppHost;
import com.oblator.swit.smartqlinker.CC3XSplashScreen;
import com.oblator.swit.smartqlinker.GesturePwd;
import com.oblator.swit.smartqlinker.LBTabActivity;
import com.oblator.swit.smartqlinker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 4 (set/clear): the switch sets a gesture through GesturePwd; the next start asks for it; the switch clears it. */
@RunWith(RobolectricTestRunner.class)
public class GestureSwitchTest extends ConfigTab {

    /** Draws through the points (0..8, row by row) of the lock screen's 3x3 grid. */
    static void draw(Activity lock, int... points) {
        View grid = lock.findViewById(R.id.gesture_lock_view);
        // Cells are a third of the smaller side and the grid is centred; for a 300x400 view, point
        // 5 (column 2, row 1) lands at x 250 and y 50 + 150 = 200.
        float cell = Math.min(grid.getWidth(), grid.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        // One extra step repeats the last point as ACTION_UP, so the stroke ends where it last
        // moved; every event shares down time t, 50 ms apart.
        for (int k = 0; k <= points.length; k++) {
            int p = points[Math.min(k, points.length - 1)];
            float x = (grid.getWidth() - 3 * cell) / 2 + (p % 3 + 0.5f) * cell;
            float y = (grid.getHeight() - 3 * cell) / 2 + (p / 3 + 0.5f) * cell;
            int action = k == 0 ? MotionEvent.ACTION_DOWN : k == points.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 50, action, x, y, 0));
        }
        AppHost.pump(100);
    }

    @Test
    public void gestureSetIsAskedAtNextStartThenCleared() throws Exception {
        SmartConfigActivityDemo config = ConfigTab.open();
        config.findViewById(R.id.gespwd_imagebtn).performClick();
        Activity set = AppHost.followNext();
        assertTrue(set instanceof GesturePwd);
        draw(set, 0, 1, 2, 5);
        // The second stroke confirms the first, after which the screen finishes and stores the
        // points as "0125".
        draw(set, 0, 1, 2, 5);
        assertTrue(set.isFinishing());
        assertTrue(CC3XSplashScreen.isGesturePwdSet());
        assertEquals("0125", CC3XSplashScreen.getGesturePwdString());

        AppHost.closeAll();
        AppHost.launch(CC3XSplashScreen.class, new Intent(RuntimeEnvironment.getApplication(), CC3XSplashScreen.class));
        // Waits for the splash screen to open the gesture prompt by itself.
        Activity ask = AppHost.awaitNext(15000);
        assertTrue(ask instanceof GesturePwd);
        draw(ask, 0, 1, 2, 5);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LBTabActivity.class.getName(), next.getComponent().getClassName());

        config = ConfigTab.open();
        config.findViewById(R.id.gespwd_imagebtn).performClick();
        assertFalse(CC3XSplashScreen.isGesturePwdSet());
    }
}
