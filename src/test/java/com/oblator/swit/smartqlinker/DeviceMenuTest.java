/*
 * Walks the device menu and the all-devices menu of the list tab against DeviceStandIn holding a
 * light, a dimmer and a socket, each also stored in the database. Every step long-presses a grid
 * cell or the more button, presses a dialog button or fills an input dialog through DeviceTab. It
 * then checks the DeviceStandIn device, the database, the cell's views, the toast or the title.
 * The second test closes all activities and opens the tab host again to see that the folder and
 * the new order are read back.
 */
package com.oblator.swit.smartqlinker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.DeviceStandIn;

/** Job 8: the device menu (lock, rename, commands 26/27, info, delete, delete all) and the all-devices menu. */
@RunWith(RobolectricTestRunner.class)
public class DeviceMenuTest {

    /**
     * MACs as twelve hex digits, used both in the DeviceStandIn file and as the keys of
     * deviceMacs.
     */
    private static final String LIGHT = "ACCF23A10001";
    private static final String DIMMER = "ACCF23A10002";
    private static final String SOCKET = "ACCF23A10007";

    private DeviceStandIn standIn;

    @After
    public void tearDown() {
        AppHost.closeAll();
        standIn.stop();
    }

    /**
     * Each string is one line of the device file DeviceStandIn reads; the loop stores the same
     * devices, with value 0, as the device search would.
     */
    private ListDeviceActivity open() throws Exception {
        standIn = DeviceTab.reset(LIGHT + " 3 0 L", DIMMER + " 4 0 D", SOCKET + " 7 0 S");
        for (DeviceStandIn.Device d : standIn.devices()) {
            DeviceTab.addDevice(d.macString(), d.kind, 0);
        }
        return DeviceTab.open();
    }

    @Test
    public void lockRenameCommandsInfoAndDelete() throws Exception {
        ListDeviceActivity list = open();
        SmartQlinkerDatabase db = list.database;

        // device_btn2 toggles the lock. The first press locks on the device side and shows the
        // lock view; the second, now labelled unlocklabel, unlocks and hides it.
        DeviceTab.menu(list, LIGHT, R.id.device_kind, R.id.device_btn2);
        assertEquals(1, standIn.device(LIGHT).lock);
        assertEquals(View.VISIBLE, DeviceTab.cell(list, LIGHT).findViewById(R.id.device_light_item_lock).getVisibility());
        DeviceTab.cell(list, LIGHT).findViewById(R.id.device_kind).performLongClick();
        Button lock = (Button) AppHost.latestDialog().getWindow().findViewById(R.id.device_btn2);
        assertEquals(list.getString(R.string.unlocklabel), lock.getText().toString());
        DeviceTab.press(R.id.device_btn2);
        assertEquals(0, standIn.device(LIGHT).lock);
        assertEquals(View.INVISIBLE, DeviceTab.cell(list, LIGHT).findViewById(R.id.device_light_item_lock).getVisibility());

        DeviceTab.menu(list, LIGHT, R.id.device_light_item_imageview2, R.id.picture_btn2);
        DeviceTab.input(R.id.input_editText, "Hall");
        // The cell shows three names, and only the second became Hall.
        assertEquals("[Light1, Hall, Light3]", AppHost.texts(DeviceTab.cell(list, LIGHT)).toString());
        // A long-press on the dimmer's name opens the input straight away, with no menu, and the
        // name is saved as name1.
        DeviceTab.cell(list, DIMMER).findViewById(R.id.device_dimmer_name).performLongClick();
        DeviceTab.input(R.id.input_editText, "Lamp");
        assertEquals("Lamp", db.getName1(DIMMER));

        DeviceTab.menu(list, SOCKET, R.id.device_kind, R.id.device_btn5);
        DeviceTab.menu(list, SOCKET, R.id.device_kind, R.id.device_btn6);
        // Commands 26 and 27 each reached the socket once; the success toast and the closed
        // progress dialog show the answer came back.
        assertEquals(1, standIn.controls().count(standIn.device(SOCKET), 26));
        assertEquals(1, standIn.controls().count(standIn.device(SOCKET), 27));
        assertEquals(list.getString(R.string.operationsuccessful), ShadowToast.getTextOfLatestToast());
        assertFalse(DeviceTab.waiting(list));

        DeviceTab.menu(list, SOCKET, R.id.device_kind, R.id.device_btn8);
        // device_btn8 opens a dialog whose texts include the socket's MAC.
        assertTrue(AppHost.texts(AppHost.latestDialog().getWindow().getDecorView()).toString().contains(SOCKET));

        DeviceTab.menu(list, SOCKET, R.id.device_kind, R.id.device_btn7);
        DeviceTab.press(R.id.delete_ok);
        // After delete_ok the socket has no row in the grid and no database entry, and the title
        // counts the two devices left.
        assertEquals(-1, DeviceTab.row(list, SOCKET));
        assertFalse(db.hasControlMac(SOCKET));
        assertEquals("Devices(2)", list.titleText.getText().toString());

        list.moreButton.performClick();
        DeviceTab.press(R.id.all_btn4);
        DeviceTab.press(R.id.delete_ok);
        // all_btn4 followed by delete_ok empties the list and the database.
        assertEquals(0, list.deviceList.size());
        assertFalse(db.hasControlMac(LIGHT));
    }

    @Test
    public void newFolderAndDragReorderLastAfterARestart() throws Exception {
        ListDeviceActivity list = open();

        list.moreButton.performClick();
        DeviceTab.press(R.id.all_btn1);
        DeviceTab.input(R.id.input_editText, "Room");
        list.moreButton.performClick();
        DeviceTab.press(R.id.all_btn1);
        DeviceTab.input(R.id.input_editText, "Room");
        // A second folder with the same name is refused with the nameexist toast. The list stays
        // at four entries, three devices and the one folder, and the folder is stored with kind
        // 10.
        assertEquals(list.getString(R.string.nameexist), ShadowToast.getTextOfLatestToast());
        assertEquals(4, list.deviceList.size());
        assertEquals(10, list.database.getKind("Room"));

        list.moreButton.performClick();
        DeviceTab.press(R.id.all_sorting);
        assertEquals(list.getString(R.string.editmode), list.titleText.getText().toString());
        // Measured and laid out so the grid has child views whose tops give the touch positions.
        GridView grid = (GridView) list.findViewById(R.id.main_menu_gridview);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        float from = grid.getChildAt(0).getTop() + 20;
        float to = grid.getChildAt(2).getTop() + 20;
        long t = SystemClock.uptimeMillis();
        // Presses 20 px below the top of child 0, holds for 300 ms, then moves to child 2 and
        // lifts there. The assertions below expect LIGHT to end third, after DIMMER and SOCKET.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, from, 0));
        AppHost.pump(300);
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, 2, to, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 2, to, 0));
        list.moreButton.performClick();
        // Only the first four entries are compared, one per list entry.
        String[] order = Arrays.copyOf(list.deviceMacs, 4);
        assertEquals(DIMMER, order[0]);
        assertEquals(SOCKET, order[1]);
        assertEquals(LIGHT, order[2]);

        AppHost.closeAll();
        list = DeviceTab.open();
        // After the restart the same order is read back, and the title counts 3 although the list
        // holds four entries, so the folder is not counted.
        assertEquals(Arrays.toString(order), Arrays.toString(Arrays.copyOf(list.deviceMacs, 4)));
        assertEquals("Devices(3)", list.titleText.getText().toString());
    }
}
