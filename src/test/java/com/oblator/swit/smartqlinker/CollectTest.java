package com.oblator.swit.smartqlinker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

import standin.DeviceStandIn;

/** Job 15: devices that report while the collect page is open are enrolled into the folder. */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {
    /**
     * The first test never presses it, so it must not reach the database; the second expects it to
     * stay in the device list.
     */
    static final String DIMMER = "ACCF23A10002";
    DeviceStandIn standIn;
    SmartQlinkerDatabase db;

    @Before
    public void setUp() throws Exception {
        standIn = FolderTest.start(true);
        db = SmartQlinkerDatabase.getInstance();
        db.addDevice((byte) 10, new byte[6], (byte) 0, (byte) 0, (byte) 0, "Kitchen");
    }

    @After
    public void tearDown() {
        AppHost.closeAll();
        standIn.stop();
    }

    static GridView grid(Activity collect) {
        return (GridView) collect.findViewById(R.id.collect_list_main_menu_gridview);
    }

    /** The user presses the device's own button: it reports its state. */
    void press(String mac) throws Exception {
        standIn.push(mac);
        AppHost.pump(300);
    }

    @Test
    public void pressedDevicesAreCollectedIntoTheFolder() throws Exception {
        // The socket is stored as kind 7 outside any folder, while the light is absent from the
        // database, so the page must take both a known device and an unknown one.
        db.addDevice((byte) 7, standIn.device(FolderTest.SOCKET).mac, (byte) 1, (byte) 0, (byte) 0, FolderTest.SOCKET); // in the device list
        Group1FolderActivity folder = FolderTest.openFolder("Kitchen");
        folder.findViewById(R.id.folder_title_more_button).performClick();
        AppHost.latestDialog().findViewById(R.id.all_btn).performClick(); // "Add devices"
        // The dialog's button asks for the collect page; the folder is then paused by hand, as the
        // system would before the new page covers it, and followNext starts the page the app asked
        // for.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(folder);
        Activity collect = AppHost.followNext();
        assertTrue(collect instanceof CollectActivity);

        press(FolderTest.LIGHT); // not known to the app yet
        press(FolderTest.SOCKET);
        // Two presses give two grid entries: the unknown light and the listed socket.
        assertEquals(2, grid(collect).getAdapter().getCount());
        collect.findViewById(R.id.stop_collect_button).performClick();
        assertTrue(collect.isFinishing());
        // Resuming the folder by hand lets it reload, so its grid shows both collected devices.
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(folder);
        AppHost.pump(200);

        assertEquals(2, FolderTest.grid(folder).getChildCount());
        assertEquals("Kitchen", db.getGroupName(FolderTest.LIGHT));
        // Nothing stored the light before it was pressed, so its kind 3 can only come from its
        // report.
        assertEquals(3, db.getKind(FolderTest.LIGHT));
        // The socket's group kind becomes 1, the value the third test passes as groupkind for the
        // Kitchen collect page.
        assertEquals(1, db.getGroupKindByMac(FolderTest.SOCKET));
        assertFalse(db.hasControlMac(DIMMER)); // never pressed
    }

    @Test
    public void collectedDevicesLeaveTheDeviceList() throws Exception {
        DeviceTab.addDevice(FolderTest.LIGHT, 3, 0);
        DeviceTab.addDevice(FolderTest.SOCKET, 7, 0);
        DeviceTab.addDevice(DIMMER, 4, 0);
        ListDeviceActivity list = AppHost.launch(ListDeviceActivity.class, new Intent());
        list.myOnResume();
        // Four entries: the Kitchen folder from setUp plus the three devices added here; cell 0 is
        // the folder, tapped next.
        assertEquals(4, list.deviceList.size());
        ((GridView) list.findViewById(R.id.main_menu_gridview)).getChildAt(0)
                .findViewById(R.id.device_light_item_imageview2).performClick(); // the folder
        // The list is paused before the folder page is followed; as noted further down, pausing it
        // frees the link's port.
        list.myOnPause();
        Group1FolderActivity folder = (Group1FolderActivity) AppHost.followNext();
        AppHost.pump(200);
        folder.findViewById(R.id.folder_title_more_button).performClick();
        AppHost.latestDialog().findViewById(R.id.all_btn).performClick(); // "Add devices"
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(folder);
        Activity collect = AppHost.followNext();
        press(FolderTest.LIGHT);
        press(FolderTest.SOCKET);
        collect.findViewById(R.id.stop_collect_button).performClick();
        // The folder is finished and paused so that only the list comes back, rereading the
        // database on resume.
        folder.finish();
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(folder);

        list.myOnResume();
        list.myOnPause(); // frees the link's port
        // After the light and socket moved into the folder, only the folder and the dimmer remain,
        // with the dimmer at index 1 after the folder.
        assertEquals(2, list.deviceList.size()); // the folder and the dimmer
        assertEquals(DIMMER, list.deviceMacs[1]);
    }

    @Test
    public void onlyDevicesNotInTheFolderAreListedAndTheDeviceListTakesThemBack() throws Exception {
        FolderTest.enrol(FolderTest.LIGHT, 3, "Kitchen");
        db.addDevice((byte) 10, new byte[6], (byte) 0, (byte) 0, (byte) 0, "Hall");
        FolderTest.enrol(DIMMER, 4, "Hall");
        Activity collect = AppHost.launch(CollectActivity.class,
                new Intent().putExtra("foldername", "Kitchen").putExtra("groupkind", 1));
        // The Hall dimmer is not offered until it is pressed.
        assertEquals(1, grid(collect).getAdapter().getCount()); // the folder's own device

        press(FolderTest.LIGHT); // already here: not listed again
        press(DIMMER); // from another folder: moved here
        // The dimmer is pressed twice; the count staying at 2 and nameCount at 1 show that the
        // repeat press adds nothing.
        press(DIMMER);
        assertEquals(2, grid(collect).getAdapter().getCount());
        assertEquals("Kitchen", db.getGroupName(DIMMER));
        assertEquals(1, AppConfig.nameCount);
        collect.findViewById(R.id.stop_collect_button).performClick(); // closes the link

        // the device list's collect page (groupkind 0) moves a pressed device out of its folder
        collect = AppHost.launch(CollectActivity.class,
                new Intent().putExtra("foldername", "nofolder").putExtra("groupkind", 0));
        press(DIMMER);
        // Group kind 0 puts the dimmer outside any folder, and AppConfig.modeList holds it as the
        // single entry the device list takes back.
        assertEquals(0, db.getGroupKindByMac(DIMMER));
        assertEquals(1, AppConfig.modeCount);
        assertEquals(DIMMER, AppConfig.modeList[0]);
        collect.findViewById(R.id.stop_collect_button).performClick();
    }
}
