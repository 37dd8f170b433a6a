/*
 * Checks MainActivity, the client's own entry screen. With a network, it goes on to the camera
 * list and sets CameraRegistry.serviceRunning, which ClientScreens.start clears beforehand.
 * Without a network, it shows a dialog and, once that is confirmed, finishes without starting any
 * screen.
 */
package object.p2pcamcommon.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.oblator.swit.smartqlinker.AppHost;
import com.oblator.swit.smartqlinker.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import object.p2pipcam.system.CameraRegistry;

/** The camera client's own start (MainActivity): library and bridge up, then the camera list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClientStartTest {

    @After
    public void tearDown() {
        // Closes every screen the test opened.
        AppHost.closeAll();
    }

    @Test
    public void startShowsTheStoredCamerasOnLine() throws Exception {
        IpcamClientActivity list = ClientScreens.online();
        // Reaching the online list also means the camera service flag was set on the way.
        assertTrue(CameraRegistry.serviceRunning);
        assertEquals("IPCAM-1", ((TextView) ClientScreens.row(list, 0).findViewById(R.id.camera_item_name)).getText().toString());
    }

    @Test
    public void withoutNetworkTheStartSaysSoAndCloses() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the active network makes the start take its no-network path.
        shadowOf(manager).setActiveNetworkInfo(null);
        MainActivity start = AppHost.launch(MainActivity.class, new Intent());
        AlertDialog dialog = (AlertDialog) AppHost.latestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Gives the screen time to finish after the dialog is confirmed.
        AppHost.pump(2500);
        assertTrue(start.isFinishing());
        // No camera list, or any other screen, may have been started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
