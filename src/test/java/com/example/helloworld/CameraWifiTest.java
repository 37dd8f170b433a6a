/*
 * Checks three camera-menu actions, the clock sync, the password change and the Wi-Fi set-up, by
 * the commands each leaves in NativeCaller.heard() and by the toasts shown. setWifi goes through
 * the access point list and then the password dialog the same way every time, so both tests depend
 * on that order of dialogs. Indexes into heardSince(mark) count every command since the mark, so
 * the position of each action's command depends on the actions before it in the same test.
 */
package com.example.helloworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.oblator.swit.smartqlinker.AppHost;
import com.oblator.swit.smartqlinker.R;
import com.oblator.swit.smartqlinker.SmartQlinkerDatabase;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import object.p2pipcam.nativecaller.NativeCaller;

/** Job 33: from the camera's menu in the device list, its Wi-Fi set-up, password change and clock sync. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraWifiTest {
    private static final String CAM = CameraScreens.CAM;
    @Rule
    public final CameraScreens app = new CameraScreens();

    @Before
    public void setUp() throws Exception {
        app.addCamera("admin");
        // The live view is opened first so that cameraMenu can reach the camera's menu.
        app.openLiveView();
    }

    /** The menu's Wi-Fi button, the access point at row, then the password dialog with this password, OK. */
    private void setWifi(int row, String password) {
        app.cameraMenu(R.id.camera_btn0);
        AppHost.pump(300);
        // The access point list is the latest dialog after the Wi-Fi button. Each call asserts
        // three rows with HomeNet first, so rows 1 and 2 are the same two networks every time.
        AlertDialog aps = (AlertDialog) AppHost.latestDialog();
        assertEquals("HomeNet", aps.getListView().getAdapter().getItem(0).toString().trim());
        assertEquals(3, aps.getListView().getCount());
        // performItemClick selects the row; the positive button then confirms it and opens the
        // password dialog.
        shadowOf(aps.getListView()).performItemClick(row);
        aps.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.pump(200);
        AlertDialog key = (AlertDialog) AppHost.latestDialog();
        ((EditText) key.findViewById(R.id.ap_password)).setText(password);
        key.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 500 ms lets the Wi-Fi command and the reboot after it go out before callers read
        // heardSince.
        AppHost.pump(500);
    }

    @Test
    public void clockPasswordAndWifiReachTheCamera() {
        int mark = NativeCaller.heard().size();
        app.cameraMenu(R.id.camera_time);
        AppHost.pump(500);
        assertEquals(app.list.getString(R.string.camera_time_success), ShadowToast.getTextOfLatestToast());
        String clock = CameraScreens.heardSince(mark).get(0);
        // Seconds since the epoch, to compare with the time word the command carries.
        long now = System.currentTimeMillis() / 1000;
        assertTrue(clock, clock.startsWith("PPPPDatetimeSetting " + CAM + " "));
        // split(" ")[2] is the word after the command name and CAM, provided CAM has no spaces; it
        // must be within 5 s of now.
        assertTrue(clock, Math.abs(Long.parseLong(clock.split(" ")[2]) - now) < 5);

        // Here cameraMenu returns the dialog it opened, so the test fills the old and new password
        // fields directly.
        AlertDialog password = (AlertDialog) app.cameraMenu(R.id.camera_btn4);
        ((EditText) password.findViewById(R.id.old_pwd_editText)).setText("admin");
        ((EditText) password.findViewById(R.id.new_pwd_editText)).setText("newpass");
        password.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.pump(500);
        // Entry 0 is the clock command, so the password change fills entries 1 and 2.
        List<String> heard = CameraScreens.heardSince(mark);
        assertEquals("PPPPUserSetting " + CAM + " admin newpass", heard.get(1));
        assertEquals("the camera restarts", "PPPPRebootDevice " + CAM, heard.get(2));
        // The device list's stored password for CAM follows the change, read back with getName1.
        assertEquals("the list keeps the new password", "newpass", SmartQlinkerDatabase.getInstance().getName1(CAM));

        // Row 0 is HomeNet. Its command becomes entry 3 and the reboot after it entry 4.
        setWifi(0, "secret99");
        heard = CameraScreens.heardSince(mark);
        // Only the start and the key at the end are fixed; the words between them are not checked.
        assertTrue(heard.get(3), heard.get(3).startsWith("PPPPWifiSetting " + CAM + " HomeNet 6 4 "));
        assertTrue(heard.get(3), heard.get(3).endsWith(" secret99"));
        assertEquals("PPPPRebootDevice " + CAM, heard.get(4));
    }

    @Test
    public void wifiKeyFollowsTheAccessPointSecurity() {
        // Each setWifi that sends adds two entries, a Wi-Fi command and a reboot, so the second
        // network's command lands at index 2.
        int mark = NativeCaller.heard().size();
        setWifi(2, "wepkey1");
        setWifi(1, "unused");
        List<String> heard = CameraScreens.heardSince(mark);
        assertTrue(heard.get(0), heard.get(0).startsWith("PPPPWifiSetting " + CAM + " Guest-WEP 1 1 wepkey1 "));
        // The expected text ends in two spaces: the key words are empty for the open network, even
        // though "unused" was typed.
        assertEquals("an open network gets no key", "PPPPWifiSetting " + CAM + " Office 11 0  ", heard.get(2));

        // An empty password for HomeNet is refused with the wifipwdnull toast.
        setWifi(0, "");
        assertEquals(app.list.getString(R.string.wifipwdnull), ShadowToast.getTextOfLatestToast());
        // There are still four entries, two for each earlier setWifi, so the refused one sent
        // nothing, not even a reboot.
        assertEquals(4, CameraScreens.heardSince(mark).size());
    }
}
