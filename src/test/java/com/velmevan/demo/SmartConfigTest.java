/*
 * Runs smart config from the config tab against standIn's smart link, which records what the app
 * broadcasts and answers with devices in pairing mode. One test checks the Wi-Fi name, password
 * and server address that were sent, and that the device was added. Another walks a dongle through
 * its PIN prompt. The last shows that, without a Wi-Fi connection, no button sends anything,
 * counted through standIn's log.
 */
package com.velmevan.demo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import android.content.DialogInterface;

import com.oblator.swit.smartqlinker.AppConfig;
import com.oblator.swit.smartqlinker.AppHost;
import com.oblator.swit.smartqlinker.R;
import com.oblator.swit.smartqlinker.SmartQlinkerDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import standin.DeviceStandIn;

/** Job 25: smart config sends the Wi-Fi credentials and the server address; the device in pairing mode is added. */
@RunWith(RobolectricTestRunner.class)
public class SmartConfigTest extends ConfigTab {

    @Test
    public void pairingDeviceIsFoundAndAdded() throws Exception {
        SmartConfigActivityDemo config = ConfigTab.open();
        // The name comes from the Wi-Fi info ConfigTab set up for "home".
        assertEquals("home", config.ssidText.getText().toString());
        config.passwordEdit.setText("secret12");
        config.findViewById(R.id.config_start_button).performClick();
        SmartQlinkerDatabase db = SmartQlinkerDatabase.getInstance();
        // Passes once the device standIn reports in pairing mode is stored, waiting up to 8 s.
        assertTrue(ConfigTab.await(8000, () -> db.hasControlMac("ACCF23A100A1")));
        assertEquals("home", standIn.smartLink().ssid());
        assertEquals("secret12", standIn.smartLink().password());
        assertArrayEquals(AppConfig.backupServerIpBytes, standIn.smartLink().serverIp());
        ConfigTab.press(DialogInterface.BUTTON_POSITIVE);
        // Closing the result dialog gives the password field back for editing.
        assertTrue(config.passwordEdit.isEnabled());
    }

    /** A dongle (kind 13) found by smart config is kept only once its six-digit PIN is typed right. */
    @Test
    public void foundDongleAsksForItsPin() throws Exception {
        // Added before the screen opens so the dongle answers the first run.
        standIn.smartLink().addPairing(new DeviceStandIn.Device("ACCF23A100D1", 13, "123456", "Dongle"));
        SmartConfigActivityDemo config = ConfigTab.open();
        config.findViewById(R.id.config_start_button).performClick();
        assertTrue(ConfigTab.await(8000, () -> config.needsPwdSetup));
        // Kept because the PIN prompts below cover it and ConfigTab.press reaches only the last
        // dialog.
        AlertDialog progress = (AlertDialog) AppHost.latestDialog();
        for (int tick = 0; tick < 25; tick++) {
            config.updateProgress(); // the progress timer runs out: the first prompt
        }
        // "123465" swaps two digits of the PIN "123456", so it must be rejected with a toast and
        // the dongle must not be stored.
        config.dialogEdit.setText("123465");
        assertEquals("the first prompt takes six digits", "123465", config.dialogEdit.getText().toString());
        ConfigTab.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(config.getString(R.string.pwdwrong), ShadowToast.getTextOfLatestToast());
        SmartQlinkerDatabase db = SmartQlinkerDatabase.getInstance();
        assertFalse(db.hasControlMac("ACCF23A100D1"));
        config.dialogEdit.setText("123456");
        ConfigTab.press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(db.hasControlMac("ACCF23A100D1"));
        // The stored schedule bytes match the PIN's digits one by one.
        assertEquals(5, db.getNetKindByKind((byte) 13));
        assertArrayEquals(new byte[] { 1, 2, 3, 4, 5, 6 }, db.getScheduleByKind((byte) 13));
        progress.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // quit: the smart link stops
        AppHost.pump(100);
    }

    /** Off Wi-Fi, smart config, share and receive only ask for a Wi-Fi connection and send nothing. */
    @Test
    public void offWifiNothingIsSent() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        SmartConfigActivityDemo config = ConfigTab.open();
        // A baseline count, so anything sent during the clicks would raise it.
        int sent = standIn.log().size();
        for (int id : new int[] { R.id.config_start_button, R.id.share_device_data_button, R.id.recever_device_data_button }) {
            // Reset before each click so a toast left over from the last click cannot satisfy the
            // check.
            ShadowToast.reset();
            config.findViewById(id).performClick();
            assertEquals(config.getString(R.string.connectnet), ShadowToast.getTextOfLatestToast());
        }
        // Gives the app's threads 500 ms to send before the log is compared.
        AppHost.pump(500);
        assertEquals(sent, standIn.log().size());
    }
}
