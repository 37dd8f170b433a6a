/*
 * Opens the settings hub of the online IPCAM-1 and walks through its screens. Each test waits for
 * the camera's values to load, changes some of them, saves, then reopens the same screen from the
 * same hub and checks that the camera's answer shows the new values. save() waits for the screen
 * to finish, which it does once the camera answers. Tests also compare the length of
 * NativeCaller.heard() to prove that a refused form sends nothing. The camera keeps its settings
 * from one test to the next, so tearDown writes the starting values back through the same
 * NativeCaller setters.
 */
package object.p2pcamcommon.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.oblator.swit.smartqlinker.AppHost;
import com.oblator.swit.smartqlinker.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import object.p2pipcam.data.CameraDatabase;
import object.p2pipcam.nativecaller.NativeCaller;

/** Job 37: the settings hub of an online camera and its screens; each loads the camera's values, saves a change and shows it again. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraSettingsTest {
    /**
     * The id of IPCAM-1, the camera that online() stores and connects.
     */
    private static final String CAM = ClientScreens.CAM;

    /** Ends the screens and gives the camera its first settings back. */
    @After
    public void tearDown() {
        // Closes the screens before touching the camera, then ends its session before the starting
        // settings are rewritten.
        AppHost.closeAll();
        NativeCaller.StopPPPP(CAM);
        // Blanks the second user's name and password (the first pair, as the guest test sets them)
        // and keeps admin/admin as the last pair, which online() logs in with.
        NativeCaller.PPPPUserSetting(CAM, "", "", "", "", "admin", "admin");
        // Clears the wifi setting, so the network that wifiPickedWithItsPasswordIsSet joins is no
        // longer current in later tests.
        NativeCaller.PPPPWifiSetting(CAM, 0, "", 0, 0, 0, 0, 0, 0, "", "", "", "", 0, 0, 0, 0, "");
        // The alarm setter takes an array of 34 ints; only index 1 is non-zero in the starting
        // state.
        int[] alarm = new int[34];
        alarm[1] = 5;
        NativeCaller.PPPPAlarmSetting(CAM, alarm);
        // Restores mail port 25, the value that
        // mailSettingsAnsweredAfterTheWaitDialogAreStillShown expects the camera to report.
        NativeCaller.PPPPMailSetting(CAM, "", 25, "", "", 0, "", "", "", "", "");
        // Restores an empty FTP server, path "/", port 21 and interval 30, undoing the values the
        // FTP test saves.
        NativeCaller.PPPPFtpSetting(CAM, "", "", "", "/", 0, 21, 30);
        // Puts back the SD recording values and the -1 schedule entries that
        // sdScheduleIsAppliedWithinItsLimits overwrites.
        NativeCaller.PPPPSDRecordSetting(CAM, 1, 1, 10, 0, 1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
                -1, -1, -1, -1, -1, -1, -1);
        // The date setter is given the current time in whole seconds since the epoch: milliseconds
        // divided by 1000, then narrowed to int.
        NativeCaller.PPPPDatetimeSetting(CAM, (int) (System.currentTimeMillis() / 1000), 0, 1, "pool.ntp.org", 0);
    }

    /**
     * Every settings test starts from the hub of row 0 on a freshly started, online client.
     */
    private static Activity hub() throws Exception {
        return ClientScreens.settings(ClientScreens.online(), 0);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Saves and waits for the screen to close on the camera's answer. */
    private static void save(Activity screen, int id) {
        // The test fails with "saved" if the screen has not finished within waitFor's five
        // seconds.
        screen.findViewById(id).performClick();
        assertTrue("saved", ClientScreens.waitFor(screen::isFinishing));
    }

    @Test
    public void settingsOpenOnlyForAnOnlineCameraWithAdminRights() throws Exception {
        // Gives the camera a second user, guest/g, before the client starts, for use later in this
        // test.
        NativeCaller.PPPPUserSetting(CAM, "guest", "g", "", "", "admin", "admin");
        // IPCAM-1 is stored with a wrong password, so its login fails.
        IpcamClientActivity list = ClientScreens.start("wrong");
        assertTrue(ClientScreens.waitFor(() -> ClientScreens.status(list, 0).equals(list.getString(R.string.camera_status_wrong_pwd))));
        // Settings must not open for a camera that is not online; a toast explains why.
        assertNull(ClientScreens.settings(list, 0));
        assertEquals(list.getString(2131296325), ShadowToast.getTextOfLatestToast());
        // The form's broadcast changes the login to the camera's second user, who is not its administrator.
        list.sendBroadcast(new Intent("object.ipcam.client.camerainforeceiver").putExtra("camera_option", 2)
                .putExtra("camera_old_id", CAM).putExtra("cameraid", CAM).putExtra("camera_name", "IPCAM-1")
                .putExtra("camera_user", "guest").putExtra("camera_pwd", "g"));
        // The edit broadcast (camera_option 2, same old and new id) makes the list log in again as
        // guest, which succeeds.
        assertTrue(ClientScreens.waitFor(() -> ClientScreens.status(list, 0).equals(list.getString(R.string.camera_status_online))));
        // Lets the session settle before the settings button is tried again.
        AppHost.pump(300);
        // The camera is online now, but the guest login is still refused, this time with a
        // different toast.
        assertNull(ClientScreens.settings(list, 0));
        assertEquals(list.getString(2131296330), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wifiPickedWithItsPasswordIsSet() throws Exception {
        Activity hub = hub();
        SettingWifiActivity wifi = (SettingWifiActivity) ClientScreens.open(hub, R.id.camera_set_wifi);
        // The screen scans for networks; the test waits until three are listed.
        assertTrue(ClientScreens.waitFor(() -> wifi.listAdapter.getCount() == 3));
        ListView networks = wifi.findViewById(R.id.wifi_list);
        shadowOf(networks).populateItems();
        // Picks the first network, which the reopened screen later shows as HomeNet.
        shadowOf(networks).performItemClick(0);
        int mark = NativeCaller.heard().size();
        // Saving without a wifi password gives a toast and sends no call, so the log length is
        // unchanged.
        wifi.findViewById(R.id.wifi_save).performClick();
        assertEquals(wifi.getString(R.string.wifipwdnull), ShadowToast.getTextOfLatestToast());
        assertEquals(mark, NativeCaller.heard().size());
        type(wifi, R.id.wifi_password, "secret12");
        save(wifi, R.id.wifi_save);
        // Reopening from the same hub asks the camera again; its current network must now be the
        // one picked.
        Activity again = ClientScreens.open(hub, R.id.camera_set_wifi);
        assertTrue(ClientScreens.waitFor(() -> "HomeNet".equals(text(again, R.id.wifi_current))));
    }

    @Test
    public void apSaveNeedsNameAndPassword() throws Exception {
        Activity ap = ClientScreens.open(hub(), R.id.camera_set_ap);
        type(ap, R.id.ap_ssid, "Camera-AP");
        // A name without a password is refused with a toast.
        ap.findViewById(R.id.ap_save).performClick();
        assertEquals(ap.getString(2131296369), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adminPasswordIsChangedAndTheListLogsInWithIt() throws Exception {
        Activity hub = hub();
        Activity user = ClientScreens.open(hub, R.id.camera_set_user);
        // The screen first shows admin's stored password, admin.
        assertTrue(ClientScreens.waitFor(() -> "admin".equals(text(user, R.id.user_admin_pwd))));
        // A name made of only a space is refused like an empty one.
        type(user, R.id.user_admin_name, " ");
        user.findViewById(R.id.user_save).performClick();
        assertEquals(user.getString(R.string.camera_form_incomplete), ShadowToast.getTextOfLatestToast());
        type(user, R.id.user_admin_name, "admin");
        type(user, R.id.user_admin_pwd, "n3w");
        int mark = NativeCaller.heard().size();
        // After saving, the store holds the new password and the list reconnects as admin with it.
        save(user, R.id.user_save);
        AppHost.pump(300);
        assertEquals("n3w", CameraDatabase.getInstance(user).getCameras().get(0).getPwd());
        assertTrue(NativeCaller.heard().subList(mark, NativeCaller.heard().size()).contains("StartPPPP " + CAM + " admin"));
        Activity again = ClientScreens.open(hub, R.id.camera_set_user);
        // The reopened screen reads the new password back from the camera.
        assertTrue(ClientScreens.waitFor(() -> "n3w".equals(text(again, R.id.user_admin_pwd))));
    }

    @Test
    public void alarmSwitchesAreSavedAndShownAgain() throws Exception {
        Activity hub = hub();
        SettingAlarmActivity alarm = (SettingAlarmActivity) ClientScreens.open(hub, R.id.camera_set_alarm);
        // The switches are only read after the screen's dataLoaded flag is set.
        assertTrue(ClientScreens.waitFor(() -> alarm.dataLoaded));
        // Flips whatever value loaded, so the check holds whatever the starting state was.
        boolean motion = !alarm.motionSwitch.isChecked();
        alarm.motionSwitch.setChecked(motion);
        alarm.recordSwitch.setChecked(true);
        type(alarm, R.id.alarm_record_duration, "30");
        save(alarm, R.id.alarm_save);
        SettingAlarmActivity again = (SettingAlarmActivity) ClientScreens.open(hub, R.id.camera_set_alarm);
        assertTrue(ClientScreens.waitFor(() -> again.dataLoaded));
        // The reopened screen must show the flipped motion switch and the 30 typed as the
        // duration.
        assertEquals(motion, again.motionSwitch.isChecked());
        assertEquals("30", text(again, R.id.alarm_record_duration));
    }

    @Test
    public void mailServerAndEncryptionAreSavedAndShownAgain() throws Exception {
        Activity hub = hub();
        SettingMailActivity mail = (SettingMailActivity) ClientScreens.open(hub, R.id.camera_set_mail);
        assertTrue(ClientScreens.waitFor(() -> mail.dataLoaded));
        // Sets server, port and recipient, picks SSL from the encryption popup, then ticks
        // authentication and sets its user.
        type(mail, R.id.mail_server, "smtp.example.com");
        type(mail, R.id.mail_port, "465");
        type(mail, R.id.mail_to, "me@example.com");
        mail.findViewById(R.id.mail_encryption).performClick();
        mail.popupNone.getContentView().findViewById(R.id.mail_encryption_ssl).performClick();
        ((CheckBox) mail.findViewById(R.id.mail_auth)).setChecked(true);
        type(mail, R.id.mail_auth_user, "cam");
        save(mail, R.id.mail_save);
        Activity again = ClientScreens.open(hub, R.id.camera_set_mail);
        // Waits until the port reads 465, then checks the other fields at once, since they come in
        // the same answer.
        assertTrue(ClientScreens.waitFor(() -> "465".equals(text(again, R.id.mail_port))));
        assertEquals("smtp.example.com", text(again, R.id.mail_server));
        assertEquals("me@example.com", text(again, R.id.mail_to));
        assertEquals("SSL", text(again, R.id.mail_encryption));
        assertTrue(((CheckBox) again.findViewById(R.id.mail_auth)).isChecked());
        assertEquals("cam", text(again, R.id.mail_auth_user));
    }

    @Test
    public void mailSettingsAnsweredAfterTheWaitDialogAreStillShown() throws Exception {
        SettingMailActivity mail = (SettingMailActivity) ClientScreens.open(hub(), R.id.camera_set_mail);
        // The test waits until the load has finished and the wait dialog is gone, so that the next
        // answer arrives with no dialog showing.
        assertTrue(ClientScreens.waitFor(() -> mail.dataLoaded && !mail.progressDialog.isShowing()));
        // Clears the port so that a new answer is visible when it fills the field again.
        type(mail, R.id.mail_port, "");
        NativeCaller.PPPPGetSystemParams(CAM, 16); // the camera's answer comes once the dialog is gone
        // 25 is the camera's starting port, the value tearDown restores, so its return shows that
        // the late answer still reached the screen.
        assertTrue(ClientScreens.waitFor(() -> "25".equals(text(mail, R.id.mail_port))));
    }

    @Test
    public void ftpServerAndIntervalAreSavedAndTooLongAnIntervalIsRefused() throws Exception {
        Activity hub = hub();
        SettingFtpActivity ftp = (SettingFtpActivity) ClientScreens.open(hub, R.id.camera_set_ftp);
        // The FTP fields are filled only after the screen's values have loaded.
        assertTrue(ClientScreens.waitFor(() -> ftp.dataLoaded));
        type(ftp, R.id.server_edit, "ftp.example.com");
        type(ftp, R.id.password_edit, "pw");
        // The interval 3601 is rejected as soon as the text changes, before any save: the field is
        // emptied and a toast appears.
        type(ftp, R.id.interval_edit, "3601");
        AppHost.pump(100);
        assertEquals("", text(ftp, R.id.interval_edit));
        assertEquals(ftp.getString(2131296510), ShadowToast.getTextOfLatestToast());
        // A 120-second interval is accepted and saved with the server and password.
        type(ftp, R.id.interval_edit, "120");
        save(ftp, R.id.ftp_save);
        Activity again = ClientScreens.open(hub, R.id.camera_set_ftp);
        assertTrue(ClientScreens.waitFor(() -> "ftp.example.com".equals(text(again, R.id.server_edit))));
        assertEquals("pw", text(again, R.id.password_edit));
        assertEquals("120", text(again, R.id.interval_edit));
    }

    @Test
    public void sdScheduleIsAppliedWithinItsLimits() throws Exception {
        Activity hub = hub();
        Activity sd = ClientScreens.open(hub, R.id.camera_set_sdcard);
        // The SD screen is ready once its carmer_ip field has been filled.
        assertTrue(ClientScreens.waitFor(() -> text(sd, R.id.carmer_ip).length() > 0));
        // Keeps the screen's butmenu_ir text, so the reopened screen can be checked to show it
        // unchanged.
        String free = text(sd, R.id.butmenu_ir);
        int mark = NativeCaller.heard().size();
        // A value of 4 in the carmer_ip field is refused with a toast.
        type(sd, R.id.carmer_ip, "4");
        sd.findViewById(R.id.pt_seting).performClick();
        assertEquals(sd.getString(2131296479), ShadowToast.getTextOfLatestToast());
        // Start position 8 (shown as 08:00 later) with end position 7 is refused with another
        // toast.
        type(sd, R.id.carmer_ip, "20");
        ((android.widget.Spinner) sd.findViewById(R.id.cb_hj)).setSelection(8);
        ((android.widget.Spinner) sd.findViewById(R.id.textView2)).setSelection(7);
        AppHost.pump(100);
        sd.findViewById(R.id.pt_seting).performClick();
        assertEquals(sd.getString(2131296616), ShadowToast.getTextOfLatestToast());
        // Neither refusal sends anything to the camera.
        assertEquals(mark, NativeCaller.heard().size());
        ((android.widget.Spinner) sd.findViewById(R.id.textView2)).setSelection(17);
        AppHost.pump(100);
        save(sd, R.id.switch_line); // "Save": SaveSettingsTask
        Activity again = ClientScreens.open(hub, R.id.camera_set_sdcard);
        // The reopened screen must show 20, 08:00 to 18:00 and the same butmenu_ir text as before.
        assertTrue(ClientScreens.waitFor(() -> "20".equals(text(again, R.id.carmer_ip))));
        assertEquals("08:00", ((android.widget.Spinner) again.findViewById(R.id.cb_hj)).getSelectedItem());
        assertEquals("18:00", ((android.widget.Spinner) again.findViewById(R.id.textView2)).getSelectedItem());
        assertEquals("the recordings are kept", free, text(again, R.id.butmenu_ir));
    }

    @Test
    public void timeZoneIsSavedAndShownAgain() throws Exception {
        Activity hub = hub();
        Activity date = ClientScreens.open(hub, R.id.camera_set_time);
        assertTrue(ClientScreens.waitFor(() -> ((SettingDateActivity) date).dataLoaded));
        // The zone field opens a dialog listing the zones; picking item 25 writes that zone's name
        // into the field.
        date.findViewById(R.id.date_zone_name).performClick();
        ListView zones = ((AlertDialog) AppHost.latestDialog()).getListView();
        shadowOf(zones).populateItems();
        shadowOf(zones).performItemClick(25);
        // The chosen name is kept so the reopened screen can be compared with it, whatever zone
        // position 25 is.
        String zone = text(date, R.id.date_zone_name);
        save(date, R.id.date_save);
        Activity again = ClientScreens.open(hub, R.id.camera_set_time);
        assertTrue(ClientScreens.waitFor(() -> zone.equals(text(again, R.id.date_zone_name))));
    }

    @Test
    public void aboutRebootsTheCamera() throws Exception {
        Activity hub = hub();
        // The about button asks for confirmation; confirming closes the hub.
        hub.findViewById(R.id.camera_set_about).performClick();
        ((AlertDialog) AppHost.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.pump(300);
        assertTrue(hub.isFinishing());
        List<String> heard = NativeCaller.heard();
        // The reboot must be the last call the app makes.
        assertEquals("PPPPRebootDevice " + CAM, heard.get(heard.size() - 1));
    }
}
