/*
 * Covers the config screen's help and settings buttons. The first test opens the picture viewer
 * and checks the pictures left on storage. It then steers the fling gallery with synthetic swipes
 * and a double tap. The second test checks the version label, the download confirmation, the
 * network settings shortcut and the two-press back exit. touch is the gesture helper both kinds of
 * swipe go through.
 */
package com.velmevan.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.oblator.help.FlingGallery;
import com.oblator.help.ImageSwitcher;
import com.oblator.swit.smartqlinker.AppHost;
import com.oblator.swit.smartqlinker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Job 29: the help pictures page through; update link, network settings, version label and double-back exit. */
@RunWith(RobolectricTestRunner.class)
public class HelpPicturesTest extends ConfigTab {

    /**
     * Sends the points as one stroke, with DOWN first, UP last and MOVE between, 20 ms apart, then
     * pumps 400 ms so a fling can settle on its page.
     */
    private static void touch(View v, float[][] points) {
        long t = SystemClock.uptimeMillis();
        int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? actions[0] : i == points.length - 1 ? actions[2] : actions[1];
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, points[i][0], points[i][1], 0));
        }
        AppHost.pump(400);
    }

    @Test
    public void helpPicturesPageThrough() throws Exception {
        SmartConfigActivityDemo config = ConfigTab.open();
        config.findViewById(R.id.device_help).performClick();
        Activity help = AppHost.followNext();
        assertTrue(help instanceof ImageSwitcher);
        AppHost.pump(300);
        // Opening the help has left 22 files in this folder on the external storage.
        assertEquals(22, new File(Environment.getExternalStorageDirectory(), "TESTPICen").list().length);
        FlingGallery gallery = (FlingGallery) help.findViewById(R.id.horizontalview);
        float y = gallery.getHeight() / 2f;
        float w = gallery.getWidth();
        // Each swipe runs right to left from 90% to 10% of the width and moves one page forward,
        // from 0 to 1 and then to 2.
        touch(gallery, new float[][] { { w * 0.9f, y }, { w * 0.6f, y }, { w * 0.3f, y }, { w * 0.1f, y } });
        touch(gallery, new float[][] { { w * 0.9f, y }, { w * 0.6f, y }, { w * 0.3f, y }, { w * 0.1f, y } });
        assertEquals(2, gallery.getCurrentPosition());
        touch(gallery, new float[][] { { w * 0.1f, y }, { w * 0.4f, y }, { w * 0.7f, y }, { w * 0.9f, y } });
        assertEquals(1, gallery.getCurrentPosition());
        long t = SystemClock.uptimeMillis();
        // Two taps at the centre count as a double tap and show the zoom view: down at 0, up at
        // 60, down at 120 and up at 180 ms.
        int[] doubleTap = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP };
        for (int i = 0; i < 4; i++) {
            gallery.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 60, doubleTap[i], w / 2, y, 0));
        }
        AppHost.pump(100);
        assertEquals(View.VISIBLE, help.findViewById(R.id.zoomview).getVisibility());
        help.findViewById(R.id.button1).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void updateLinkNetworkSettingsVersionAndExit() throws Exception {
        SmartConfigActivityDemo config = ConfigTab.open();
        assertEquals("Version: 1.0", ((TextView) config.findViewById(R.id.device_version)).getText().toString());
        config.findViewById(R.id.device_download).performClick();
        // Confirming the download dialog opens the update link in a VIEW intent.
        ConfigTab.press(DialogInterface.BUTTON_POSITIVE);
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.vendor.example/Upload/file/SmartSwitch.apk", browser.getDataString());

        config.findViewById(R.id.setting_network).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        // The first back press only warns with a toast; the second press finishes the host.
        config.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(config.getString(R.string.clickagainexit), ShadowToast.getTextOfLatestToast());
        // finish() ends the tab host on Android; here LocalActivityManager leaves the screen without a parent
        Activity host = config.getParent() != null ? config.getParent() : config;
        assertTrue(!host.isFinishing());
        config.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(host.isFinishing());
    }
}
