/*
 * Drives the camera's SD card settings screen as a user would, opened from the camera menu after
 * setUp adds the camera with the password "admin". One test checks the values shown after loading,
 * edits the record length and the cover box, saves, then reopens the screen to see them read back.
 * The other checks that a bad length or a bad hour order only raises a toast and sends nothing,
 * and what a valid schedule sends. Commands that reach the camera are read from
 * NativeCaller.heard(): its size is taken first as a mark, so only later calls are compared.
 */
package com.example.helloworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.oblator.swit.smartqlinker.AppHost;
import com.oblator.swit.smartqlinker.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import object.p2pipcam.nativecaller.NativeCaller;

/** Job 35: the camera's SD card settings, loaded from the camera and saved to it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraSdTest {
    @Rule
    public final CameraScreens app = new CameraScreens();
    /**
     * The settings activity under test. setUp opens it, a test may replace it by reopening from
     * the menu, and text() reads whichever one it holds now.
     */
    private Activity sd;

    @Before
    public void setUp() throws Exception {
        app.addCamera("admin");
        sd = app.openFromMenu(R.id.camera_btn_sd_settings);
    }

    /**
     * The cast throws ClassCastException if the id is not a TextView.
     */
    private String text(int id) {
        return ((TextView) sd.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsLoadAndSave() throws Exception {
        // The status and size come from the camera's reply at load time, so they are checked
        // before any edit.
        assertEquals(sd.getString(R.string.sdcard_inserted), text(R.id.sd_status));
        assertEquals("7580M", text(R.id.sd_total));

        int mark = NativeCaller.heard().size();
        ((EditText) sd.findViewById(R.id.sd_duration)).setText("45");
        ((CheckBox) sd.findViewById(R.id.sd_cover)).setChecked(false);
        sd.findViewById(R.id.sd_save).performClick();
        // Lets the app run 300 ms so the command goes out and the toast and finish follow before
        // the checks.
        AppHost.pump(300);
        String sent = CameraScreens.heardSince(mark).get(0);
        // Only this prefix is fixed, with the cover box unchecked and a length of 45; the words
        // after it are not checked.
        assertTrue(sent, sent.startsWith("PPPPSDRecordSetting " + CameraScreens.CAM + " 0 1 45 "));
        assertEquals(sd.getString(R.string.sdcard_set_success), ShadowToast.getTextOfLatestToast());
        // A successful save closes the screen, which is why the test reopens it to check the
        // values.
        assertTrue(sd.isFinishing());

        // Reopening loads the settings again, so 45 and the unchecked box must come back from what
        // was saved.
        sd = app.openFromMenu(R.id.camera_btn_sd_settings);
        assertEquals("45", text(R.id.sd_duration));
        assertFalse(((CheckBox) sd.findViewById(R.id.sd_cover)).isChecked());
    }

    @Test
    public void lengthAndHoursAreCheckedBeforeSending() throws Exception {
        // The mark is taken before either refused save, so the count check below proves that
        // neither reached the camera.
        int mark = NativeCaller.heard().size();
        ((EditText) sd.findViewById(R.id.sd_duration)).setText("200");
        sd.findViewById(R.id.sd_save).performClick();
        AppHost.pump(100);
        // A length of 200 is refused with the range toast, while 45 and 30 in these tests pass.
        assertEquals(sd.getString(R.string.sdcard_range), ShadowToast.getTextOfLatestToast());
        ((EditText) sd.findViewById(R.id.sd_duration)).setText("30");
        ((CheckBox) sd.findViewById(R.id.sd_cover)).setChecked(true);
        ((CheckBox) sd.findViewById(R.id.sd_record)).setChecked(true);
        ((CheckBox) sd.findViewById(R.id.sd_lock)).setChecked(false);
        ((Spinner) sd.findViewById(R.id.sd_start_hour)).setSelection(8);
        ((Spinner) sd.findViewById(R.id.sd_end_hour)).setSelection(7);
        // Lets the app take in the new spinner selections before save reads them.
        AppHost.pump(200);
        sd.findViewById(R.id.sd_save).performClick();
        AppHost.pump(100);
        // A start index of 8 with an end index of 7 gives the hour-order toast instead of a send.
        assertEquals(sd.getString(R.string.sd_hours_order), ShadowToast.getTextOfLatestToast());
        // NativeCaller.heard() has not grown since the mark, so neither refused save sent a
        // command.
        assertEquals("nothing sent", mark, NativeCaller.heard().size());

        ((Spinner) sd.findViewById(R.id.sd_end_hour)).setSelection(17);
        // End index 17 reads back below as "18:00", while start index 8 reads as "08:00", so the
        // end spinner's items run one hour ahead of their index.
        AppHost.pump(200);
        sd.findViewById(R.id.sd_save).performClick();
        AppHost.pump(300);
        // The two refused saves added nothing to the list, so entry 0 after the mark is this
        // save's command.
        assertEquals("hours 8 to 18: the second word whole, the third's two lowest hours",
                "PPPPSDRecordSetting " + CameraScreens.CAM + " 1 1 30 0 1 0 -1 255", CameraScreens.heardSince(mark).get(0));

        sd = app.openFromMenu(R.id.camera_btn_sd_settings);
        // getSelectedItem returns the item text, so these compare the hour labels the reload
        // selected.
        assertEquals("08:00", ((Spinner) sd.findViewById(R.id.sd_start_hour)).getSelectedItem());
        assertEquals("18:00", ((Spinner) sd.findViewById(R.id.sd_end_hour)).getSelectedItem());
    }
}
