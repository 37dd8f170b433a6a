/*
 * Robolectric tests of adding a camera from the device list: the CameraScreens rule starts the app
 * up to the device list before each test, the tests drive the add screen through its views, then
 * bring the tabs back and check the app's database and the list's grid. One test adds a camera
 * found by a search; the other shows that a too-short id and an already stored id are refused with
 * a toast, leaving the screen open and the stored entry unchanged.
 */
package com.example.helloworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.oblator.swit.smartqlinker.AppHost;
import com.oblator.swit.smartqlinker.R;
import com.oblator.swit.smartqlinker.SmartQlinkerDatabase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Job 35: a camera added from the device list's menu, found by a LAN search, appears in the list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraAddTest {
    @Rule
    public final CameraScreens app = new CameraScreens();

    @Test
    public void searchedCameraIsAddedToTheDeviceList() throws Exception {
        // Reached through the list's More menu, as a user would.
        CameraAddActivity add = app.openAddCamera();
        add.findViewById(R.id.cameraadd_search).performClick();
        // Gives the search 300 ms to bring its results in.
        AppHost.pump(300);
        ListView found = add.findViewById(R.id.cameraadd_list);
        assertEquals("the two cameras on line", 2, found.getCount());
        shadowOf(found).populateItems();
        // Item 1 is the second camera found; picking it fills the id field.
        shadowOf(found).performItemClick(1);
        assertEquals("CAM0000002ABCDEF", ((EditText) add.findViewById(R.id.cameraadd_id)).getText().toString());
        ((EditText) add.findViewById(R.id.cameraadd_pwd)).setText("pw2");
        add.findViewById(R.id.cameraadd_ok).performClick();
        // Pausing and resuming the tabs lets the device list reload what was stored.
        app.backToTabs();

        SmartQlinkerDatabase db = SmartQlinkerDatabase.getInstance();
        // As the assertions show, getName1 returns the stored password and getName2 the name.
        assertEquals("the password", "pw2", db.getName1("CAM0000002ABCDEF"));
        assertEquals("the name", "IPCAM-2", db.getName2("CAM0000002ABCDEF"));
        GridView grid = app.list.findViewById(R.id.main_menu_gridview);
        // The new camera is the grid's last item, whose StringMac entry holds its id.
        assertEquals("CAM0000002ABCDEF", ((Map<?, ?>) grid.getAdapter().getItem(grid.getCount() - 1)).get("StringMac"));
    }

    @Test
    public void shortAndKnownIdsAreRefused() throws Exception {
        // Stores the first camera with password admin, so CAM is a known id below.
        app.addCamera("admin");
        int listed = ((GridView) app.list.findViewById(R.id.main_menu_gridview)).getCount();
        // CAM0001 has 7 characters; CAM has 16 and is already stored.
        for (String id : new String[] {"CAM0001", CameraScreens.CAM}) {
            CameraAddActivity add = app.openAddCamera();
            ((EditText) add.findViewById(R.id.cameraadd_id)).setText(id);
            ((EditText) add.findViewById(R.id.cameraadd_pwd)).setText("other");
            add.findViewById(R.id.cameraadd_ok).performClick();
            assertFalse(add.isFinishing());
            // The expected toast is chosen by length: a 16-character id gets the already-listed
            // message, any other the id-length one.
            assertEquals(add.getString(id.length() == 16 ? R.string.ipcameraexit : R.string.idlength),
                    ShadowToast.getTextOfLatestToast());
            // Closed here because a refused add screen stays open.
            add.finish();
            app.backToTabs();
        }
        // The stored password is still admin, not other, and the grid keeps its count.
        assertEquals("admin", SmartQlinkerDatabase.getInstance().getName1(CameraScreens.CAM));
        assertEquals(listed, ((GridView) app.list.findViewById(R.id.main_menu_gridview)).getCount());
    }
}
