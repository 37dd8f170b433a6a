/*
 * Tests a folder end to end and holds the static helpers FolderControlTest reuses: start, enrol,
 * openFolder, and the grid readers cell, drawn and deviceMenu. The long test walks the device list
 * through making a folder, opening it, controlling and deleting a device, and renaming and
 * deleting the folder. It calls the list's myOnResume and myOnPause by hand wherever its tab host
 * would. The sort test drags cells in the DragGridView, then closes and reopens the folder so the
 * order is read back from macs.
 */
package com.oblator.swit.smartqlinker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.DeviceStandIn;

/** Job 14: a folder made in the device list, opened, a device inside controlled and removed, renamed, deleted; sort. */
@RunWith(RobolectricTestRunner.class)
public class FolderTest {
    static final String LIGHT = "ACCF23A10001"; // kind 3 in the stand-in's devices.txt
    static final String SOCKET = "ACCF23A10003"; // kind 7
    DeviceStandIn standIn;

    /** Fresh statics, the stand-in, and Wi-Fi or (wifi false) Robolectric's mobile network. */
    static DeviceStandIn start(boolean wifi) throws Exception {
        // SceneTab state and the AppConfig counters are static, so they are zeroed here to keep
        // one test's values out of the next.
        SceneTab.reset();
        AppConfig.nameCount = 0;
        AppConfig.modeCount = 0;
        AppConfig.ssidCount = 0;
        if (wifi) {
            ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Arguments: detailed state, type Wi-Fi, subtype 0, available true, state connected.
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        }
        return AppHost.startStandIn(AppHost.defaultDevices());
    }

    /** A device row put into a folder the way CollectActivity enrols it. */
    static void enrol(String mac, int kind, String folder) {
        SmartQlinkerDatabase db = SmartQlinkerDatabase.getInstance();
        // The bytes SceneTab.addDevice returns are the key that updateGroupCount and setGroup use
        // to find the new row.
        byte[] bytes = SceneTab.addDevice(db, mac, kind, 0);
        db.updateGroupCount(bytes, 1, folder);
        db.setGroup(bytes, folder, 1);
    }

    /** The folder screen as the device list starts it (extra "group1"). */
    static Group1FolderActivity openFolder(String name) {
        // The "group1" extra names the folder; the pump lets the queued work that fills the grid
        // run before callers read cells.
        Group1FolderActivity folder = AppHost.launch(Group1FolderActivity.class, new Intent().putExtra("group1", name));
        AppHost.pump(200);
        return folder;
    }

    static GridView grid(Activity folder) {
        return (GridView) folder.findViewById(R.id.folder_group1_list_main_menu_gridview);
    }

    static View cell(Activity folder, int i) {
        // getChildAt counts visible children, so the index matches the device's position only
        // while the grid sits at its top.
        return grid(folder).getChildAt(i);
    }

    static int drawn(View cell, int id) {
        // Returns the resource id the ImageView's drawable was created from, so tests compare it
        // with R.drawable ids.
        return shadowOf(((ImageView) cell.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The menu a long press on a folder cell's kind icon opens. */
    static Dialog deviceMenu(Activity folder, int i) {
        cell(folder, i).findViewById(R.id.device_kind).performLongClick();
        return AppHost.latestDialog();
    }

    @Before
    public void setUp() throws Exception {
        standIn = start(true);
    }

    @After
    public void tearDown() {
        AppHost.closeAll();
        standIn.stop();
    }

    @Test
    public void createOpenControlRemoveRenameDelete() throws Exception {
        ListDeviceActivity list = AppHost.launch(ListDeviceActivity.class, new Intent());
        // The list is launched on its own, so the resume its tab host would call is called by
        // hand.
        list.myOnResume(); // the tab host's resume
        list.findViewById(R.id.device_more).performClick();
        // all_btn1 in the more-menu opens the name dialog that inputEdit belongs to.
        AppHost.latestDialog().findViewById(R.id.all_btn1).performClick();
        list.inputEdit.setText("Kitchen");
        ((AlertDialog) AppHost.latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.pump(200);
        GridView listGrid = (GridView) list.findViewById(R.id.main_menu_gridview);
        // One child: the new Kitchen folder cell.
        assertEquals(1, listGrid.getChildCount());
        // Devices are enrolled only after the folder exists in the list.
        enrol(LIGHT, 3, "Kitchen");
        enrol(SOCKET, 7, "Kitchen");

        // Clicking the folder cell's picture opens the folder; followNext returns the activity
        // that click started.
        listGrid.getChildAt(0).findViewById(R.id.device_light_item_imageview2).performClick();
        list.myOnPause(); // the tab host pauses when the folder comes up
        Group1FolderActivity folder = (Group1FolderActivity) AppHost.followNext();
        AppHost.pump(200);
        assertEquals(2, grid(folder).getChildCount());

        cell(folder, 0).findViewById(R.id.device_kind).performClick(); // whole light on
        AppHost.pump(600);
        // The kind icon turns the whole light on: 7 is binary 111, all three sub-button bits, so
        // imageview3 is drawn on as well.
        assertEquals(7, standIn.device(LIGHT).value);
        assertFalse(folder.progressDialog.isShowing());
        assertEquals(R.drawable.new_item_light_on, drawn(cell(folder, 0), R.id.device_light_item_imageview3));

        // device_btn7 is delete, and delete_ok confirms it; the socket's row then leaves the
        // database.
        deviceMenu(folder, 1).findViewById(R.id.device_btn7).performClick(); // delete
        AppHost.latestDialog().findViewById(R.id.delete_ok).performClick();
        AppHost.pump(200);
        assertEquals(1, grid(folder).getChildCount());
        assertFalse(SmartQlinkerDatabase.getInstance().hasControlMac(SOCKET));
        folder.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(folder.isFinishing());
        // Robolectric's finish only marks the activity as finishing, so the pause is delivered by
        // hand.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(folder); // as the system does on finish

        list.myOnResume();
        // A long press on the folder's picture opens the picture menu, whose picture_btn2 renames.
        listGrid.getChildAt(0).findViewById(R.id.device_light_item_imageview2).performLongClick();
        AppHost.latestDialog().findViewById(R.id.picture_btn2).performClick(); // rename
        list.inputEdit.setText("Den");
        ((AlertDialog) AppHost.latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.pump(200);
        // Renaming moves the devices inside with it: the light's group is now Den, and opening Den
        // shows its one device.
        assertEquals("Den", SmartQlinkerDatabase.getInstance().getGroupName(LIGHT));
        list.myOnPause();
        assertEquals(1, grid(openFolder("Den")).getChildCount());

        // A long press on the folder's kind icon opens the folder menu; folder_btn4 deletes the
        // folder, and delete_ok confirms.
        listGrid.getChildAt(0).findViewById(R.id.device_kind).performLongClick();
        AppHost.latestDialog().findViewById(R.id.folder_btn4).performClick(); // delete the folder
        AppHost.latestDialog().findViewById(R.id.delete_ok).performClick();
        AppHost.pump(200);
        assertEquals(0, listGrid.getAdapter().getCount());
        // Deleting the folder removes its device rows and the folder row itself.
        assertFalse(SmartQlinkerDatabase.getInstance().hasControlMac(LIGHT));
        assertFalse(SmartQlinkerDatabase.getInstance().hasControlMac("Den"));
    }

    @Test
    public void sortedOrderIsSaved() throws Exception {
        // The folder row comes first, so the three enrolled devices have a group to join.
        SmartQlinkerDatabase.getInstance().addDevice((byte) 10, new byte[6], (byte) 0, (byte) 0, (byte) 0, "Kitchen");
        enrol(LIGHT, 3, "Kitchen");
        enrol(SOCKET, 7, "Kitchen");
        enrol("ACCF23A10002", 4, "Kitchen");
        Group1FolderActivity folder = openFolder("Kitchen");
        folder.findViewById(R.id.folder_title_more_button).performClick();
        AppHost.latestDialog().findViewById(R.id.sort_btn).performClick();
        // AppConfig.finished is true while sort mode is on; the second more-click ends sorting,
        // writes the order and clears it.
        assertTrue(AppConfig.finished);

        DragGridView grid = (DragGridView) grid(folder);
        int[] at = new int[2];
        int[] origin = new int[2];
        grid.getLocationInWindow(origin);
        // The touch lands 2 px inside cell 0's name text, in grid coordinates, because a press on
        // a button would click it instead of starting a drag.
        grid.getChildAt(0).findViewById(R.id.device_light_item_textview1).getLocationInWindow(at); // a name, not a button
        int x = at[0] - origin[0] + 2;
        int y = at[1] - origin[1] + 2;
        // Order before is LIGHT, SOCKET, ACCF23A10002; dropping the first cell at cell 1's top
        // moves LIGHT to position 1, giving SOCKET, LIGHT, ACCF23A10002.
        SceneTab.drag(grid, x, y, x, y + grid.getChildAt(1).getTop() - grid.getChildAt(0).getTop());
        folder.findViewById(R.id.folder_title_more_button).performClick(); // finish: the order is written
        assertFalse(AppConfig.finished);
        // All screens are closed so the reopened folder reads the order from storage, not from the
        // open screen.
        AppHost.closeAll();

        Group1FolderActivity again = openFolder("Kitchen");
        assertEquals(SOCKET, again.macs[0]);
        assertEquals(LIGHT, again.macs[1]);
        assertEquals("ACCF23A10002", again.macs[2]);
        // macs has more slots than the folder has devices; a slot past the last device is null.
        assertNull(again.macs[3]);

        // over two rows: the rows between move up, each with its own device
        again.findViewById(R.id.folder_title_more_button).performClick();
        AppHost.latestDialog().findViewById(R.id.sort_btn).performClick();
        grid = (DragGridView) grid(again);
        // The same x and y still hit cell 0, since the new screen lays out alike. Dropping it two
        // cells lower turns SOCKET, LIGHT, ACCF23A10002 into LIGHT, ACCF23A10002, SOCKET.
        SceneTab.drag(grid, x, y, x, y + grid.getChildAt(2).getTop() - grid.getChildAt(0).getTop());
        again.findViewById(R.id.folder_title_more_button).performClick();
        AppHost.closeAll();
        Group1FolderActivity last = openFolder("Kitchen");
        assertEquals(LIGHT, last.macs[0]);
        assertEquals("ACCF23A10002", last.macs[1]);
        assertEquals(SOCKET, last.macs[2]);
    }
}
