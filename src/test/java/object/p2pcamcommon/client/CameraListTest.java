/*
 * Drives the camera client's list screen end to end under Robolectric. Each test starts the client
 * through ClientScreens, acts on the list or on the add/edit form, and then checks three things:
 * the list adapter and row texts, the CameraDatabase store, and the calls logged by
 * NativeCaller.heard(). ClientScreens.start resets the static stores first, so the tests do not
 * depend on their order. Connection status arrives asynchronously, so every check on it goes
 * through ClientScreens.waitFor, which pumps the app in 50 ms steps for up to five seconds.
 */
package object.p2pcamcommon.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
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

import java.util.Arrays;
import java.util.List;

import object.p2pipcam.bean.CameraInfo;
import object.p2pipcam.data.CameraDatabase;
import object.p2pipcam.nativecaller.NativeCaller;

/** Job 36: the camera list; add through the LAN search, edit, delete, the status of each camera. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraListTest {

    /**
     * Only closes the screens; the static stores are cleared at the start of the next test by
     * ClientScreens.start.
     */
    @After
    public void tearDown() {
        AppHost.closeAll();
    }

    @Test
    public void searchedCameraIsAddedAndGoesOnline() throws Exception {
        // Starts with an empty store, so the searched camera is the list's only row, at position
        // 0.
        IpcamClientActivity list = ClientScreens.start();
        ClientScreens.addCamera(list, "admin");
        // Reaching the online text shows that the saved entry was also connected, not just listed.
        assertTrue(ClientScreens.waitFor(() -> ClientScreens.status(list, 0).equals(list.getString(R.string.camera_status_online))));
        // IPCAM-1 is the name the LAN search gives the first camera it finds, and it must appear
        // somewhere in the list window.
        assertTrue(AppHost.texts(list.getWindow().getDecorView()).contains("IPCAM-1"));
        assertTrue(CameraDatabase.getInstance(list).containsCamera(ClientScreens.CAM));
    }

    @Test
    public void formNeedsAnIdAndTheListHoldsTwentyCameras() throws Exception {
        // No cameras are stored here, because start() is called without passwords.
        IpcamClientActivity list = ClientScreens.start();
        list.findViewById(R.id.camera_add_layout).performClick();
        AddCameraActivity form = (AddCameraActivity) AppHost.awaitNext(2000);
        // Pressing done on an empty form must be refused with a toast, and the form must stay
        // open.
        form.findViewById(R.id.add_camera_done).performClick();
        assertEquals(form.getString(R.string.add_camera_devid_null), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // Sends 21 add broadcasts (camera_option 1) straight to the list, bypassing the form. The
        // ids run from CAM0000010ABCDEF for i=0 to CAM0000030ABCDEF for i=20. The list holds at
        // most twenty cameras, so the last broadcast is refused with the tips_max_camera toast.
        for (int i = 0; i < 21; i++) {
            list.sendBroadcast(new Intent("object.ipcam.client.camerainforeceiver").putExtra("camera_option", 1)
                    .putExtra("cameraid", "CAM00000" + (10 + i) + "ABCDEF").putExtra("camera_name", "C" + i)
                    .putExtra("camera_user", "admin").putExtra("camera_pwd", ""));
        }
        // Gives the app time to handle the queued broadcasts before counting.
        AppHost.pump(500);
        // Both the adapter and the store must stop at twenty; neither may keep the 21st camera.
        assertEquals(20, IpcamClientActivity.sCameraAdapter.getCount());
        assertEquals(20, CameraDatabase.getInstance(list).getCameras().size());
        assertEquals(list.getString(R.string.tips_max_camera), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editedCameraIsStoredAndReconnected() throws Exception {
        // online() stores IPCAM-1 as admin/admin and waits until its row shows online.
        IpcamClientActivity list = ClientScreens.online();
        // In edit mode a row tap opens the edit form instead of playing the camera.
        list.findViewById(R.id.camera_edit_button).performClick();
        ListView view = list.findViewById(R.id.camera_list);
        // The ListView needs its child rows built before an item click can be simulated.
        shadowOf(view).populateItems();
        shadowOf(view).performItemClick(0);
        AddCameraActivity form = (AddCameraActivity) AppHost.awaitNext(2000);
        // The form arrives filled in with the stored password.
        assertEquals("admin", ((EditText) form.findViewById(R.id.add_camera_pwd)).getText().toString());
        ((EditText) form.findViewById(R.id.add_camera_name)).setText("Porch");
        // Remembers the log's length, so that only calls made after the save are checked.
        int mark = NativeCaller.heard().size();
        form.findViewById(R.id.add_camera_done).performClick();
        AppHost.pump(300);
        List<CameraInfo> stored = CameraDatabase.getInstance(list).getCameras();
        assertEquals(1, stored.size());
        assertEquals("Porch", stored.get(0).getName());
        // After the edit is saved, the client connects again with the stored user.
        assertTrue(NativeCaller.heard().subList(mark, NativeCaller.heard().size()).contains("StartPPPP " + ClientScreens.CAM + " admin"));
        // A second tap leaves edit mode, so the row shows status and name again.
        list.findViewById(R.id.camera_edit_button).performClick();
        assertTrue(ClientScreens.waitFor(() -> ClientScreens.status(list, 0).equals(list.getString(R.string.camera_status_online))));
        assertEquals("Porch", ((TextView) ClientScreens.row(list, 0).findViewById(R.id.camera_item_name)).getText().toString());
    }

    @Test
    public void deletedCameraLeavesListAndStore() throws Exception {
        IpcamClientActivity list = ClientScreens.online();
        list.findViewById(R.id.camera_edit_button).performClick();
        // In edit mode, pressing delete with no row ticked must open no dialog.
        list.findViewById(R.id.camera_delete).performClick();
        assertNull("nothing ticked, no dialog", AppHost.latestDialog());
        list.findViewById(R.id.camera_select_all).performClick();
        list.findViewById(R.id.camera_delete).performClick();
        ((AlertDialog) AppHost.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.pump(200);
        // Confirming the dialog empties both the adapter and the store.
        assertEquals(0, IpcamClientActivity.sCameraAdapter.getCount());
        assertTrue(CameraDatabase.getInstance(list).getCameras().isEmpty());
        // Out of edit mode; with no camera left it cannot be entered again.
        list.findViewById(R.id.camera_edit_button).performClick();
        // This tap would enter edit mode again, but with no camera left it only raises a toast,
        // and the add row stays visible.
        list.findViewById(R.id.camera_edit_button).performClick();
        assertEquals(list.getString(2131296329), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, list.findViewById(R.id.camera_add_layout).getVisibility());
    }

    @Test
    public void failedCamerasShowTheirStatusAndOnlyUnreachableOnesRetryOnTap() throws Exception {
        // With passwords ("wrong", null, "admin"), index 0 stores IPCAM-1 (CAM0000001ABCDEF) with
        // the wrong password. Index 1 is skipped. Index 2 stores IPCAM-3 (CAM0000003ABCDEF) with
        // admin. That gives two rows: row 0 fails its login and row 1 cannot be reached.
        IpcamClientActivity list = ClientScreens.start("wrong", null, "admin");
        assertTrue(ClientScreens.waitFor(() -> ClientScreens.status(list, 0).equals(list.getString(R.string.camera_status_wrong_pwd))
                && ClientScreens.status(list, 1).equals(list.getString(R.string.notonline))));
        ListView view = list.findViewById(R.id.camera_list);
        int mark = NativeCaller.heard().size();
        // Tapping the wrong-password row must not reconnect it. Tapping the unreachable row must
        // send exactly one StartPPPP, for CAM0000003ABCDEF.
        shadowOf(view).performItemClick(0);
        shadowOf(view).performItemClick(1);
        AppHost.pump(200);
        assertEquals(Arrays.asList("StartPPPP CAM0000003ABCDEF admin"), NativeCaller.heard().subList(mark, NativeCaller.heard().size()));
        // Neither tap may open another screen, such as the player.
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void backTwiceClosesTheList() throws Exception {
        IpcamClientActivity list = ClientScreens.start();
        // The first back press within the window must not close the list.
        list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppHost.pump(100);
        assertFalse(list.isFinishing());
        // A second back press, 100 ms later, closes it.
        list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppHost.pump(100);
        assertTrue(list.isFinishing());
    }
}
