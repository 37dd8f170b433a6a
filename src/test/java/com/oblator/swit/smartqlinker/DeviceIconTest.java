/*
 * Drives a sub-device's icons through the tab host's device list. A long-press menu on a grid cell
 * starts the icon screen or the gallery for a result. The test plays that screen's part, hands its
 * result back to the tab host, then reads which drawable the cell shows. Both tests rebuild the
 * statics and the DeviceStandIn with DeviceTab.reset, and tearDown closes the activities before
 * stopping the DeviceStandIn.
 */
package com.oblator.swit.smartqlinker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import standin.DeviceStandIn;

/** Job 9: a sub-device's icon from the icon screen (request 13), the device photo (pick, crop, show, delete). */
@RunWith(RobolectricTestRunner.class)
public class DeviceIconTest {

    /**
     * The light's MAC as twelve hex digits; DeviceTab.reset, addDevice and every cell lookup use
     * this same string.
     */
    private static final String LIGHT = "ACCF23A10001";

    private DeviceStandIn standIn;

    @After
    public void tearDown() {
        AppHost.closeAll();
        standIn.stop();
    }

    /** The icon screen as the app starts it: pick an icon (or none), leave, and hand its result to the tab host. */
    private void chooseIcon(ListDeviceActivity list, int icon) {
        // Results go to the tab host, not to the list activity inside it, so requests are read
        // from and answered on the parent's shadow.
        ShadowActivity host = shadowOf(list.getParent());
        DeviceTab.menu(list, LIGHT, R.id.device_light_item_imageview2, R.id.picture_btn1);
        ShadowActivity.IntentForResult request = host.getNextStartedActivityForResult();
        assertEquals(13, request.requestCode);
        // Launched with the very intent the app asked for, so the icon screen sees the same
        // extras.
        ChangeDeviceIconActivity icons = AppHost.launch(ChangeDeviceIconActivity.class, request.intent);
        if (icon < 0) {
            icons.findViewById(R.id.pinpai_back).performClick();
        } else {
            GridView grid = (GridView) icons.findViewById(R.id.pinpai_gridview);
            // A GridView makes its child views only during layout, so without this measure and
            // layout getChildAt would return null.
            grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 480, 1600);
            // Child 4 is the fifth icon; the test that passes 4 expects R.drawable.deviceiconb5
            // afterwards.
            grid.getChildAt(icon).findViewById(R.id.pic_select_relatilayout).performClick();
            icons.findViewById(R.id.pinpai_save).performClick();
        }
        // Robolectric does not route a finished activity's result by itself, so this passes the
        // icon screen's code and data to the tab host under the original request.
        host.receiveResult(request.intent, shadowOf(icons).getResultCode(), shadowOf(icons).getResultIntent());
        // Gives the posted work time to run before the icon is read.
        AppHost.pump(100);
    }

    @Test
    public void chosenIconShowsUntilItsPictureIsDeleted() throws Exception {
        // One line of the device file DeviceStandIn reads; the database row is added separately so
        // the list shows the same light.
        standIn = DeviceTab.reset(LIGHT + " 3 0 L");
        DeviceTab.addDevice(LIGHT, 3, 0);
        ListDeviceActivity list = DeviceTab.open();

        chooseIcon(list, 4);
        assertEquals(R.drawable.deviceiconb5, DeviceTab.icon(list, LIGHT, R.id.device_light_item_imageview2));
        // The other image view keeps the off-state drawable, so the choice changes only
        // imageview2.
        assertEquals(R.drawable.new_item_light_off, DeviceTab.icon(list, LIGHT, R.id.device_light_item_imageview1));
        // leaving the icon screen without a choice keeps the icon
        chooseIcon(list, -1);
        assertEquals(R.drawable.deviceiconb5, DeviceTab.icon(list, LIGHT, R.id.device_light_item_imageview2));

        // picture_btn3 from the same menu drops the chosen icon, and the cell falls back to the
        // off drawable.
        DeviceTab.menu(list, LIGHT, R.id.device_light_item_imageview2, R.id.picture_btn3);
        assertEquals(R.drawable.new_item_light_off, DeviceTab.icon(list, LIGHT, R.id.device_light_item_imageview2));
    }

    @Test
    public void pickedPhotoIsCroppedShownAndDeleted() throws Exception {
        standIn = DeviceTab.reset(LIGHT + " 3 0 L");
        DeviceTab.addDevice(LIGHT, 3, 0);
        ListDeviceActivity list = DeviceTab.open();
        Activity parent = list.getParent();

        DeviceTab.menu(list, LIGHT, R.id.device_kind, R.id.device_btn3);
        DeviceTab.press(R.id.picture_btn2);
        // The pick request also goes to the parent, with code 10, before any crop.
        ShadowActivity.IntentForResult pick = shadowOf(parent).getNextStartedActivityForResult();
        assertEquals(10, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // the gallery answers with the picked picture, then the crop screen writes its output
        shadowOf(parent).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
        // Only after the gallery result does the app ask for the crop, code 12, naming the output
        // file after the MAC, as LIGHT + ".jpg".
        ShadowActivity.IntentForResult crop = shadowOf(parent).getNextStartedActivityForResult();
        assertEquals(12, crop.requestCode);
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        File photo = new File(((Uri) crop.intent.getParcelableExtra("output")).getPath());
        assertEquals(LIGHT + ".jpg", photo.getName());
        // The test writes a 142 by 142 JPEG to that file in the crop screen's place, so the list
        // has a picture to load.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(142, 142, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(parent).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // Robolectric's getCreatedFromResId gives -1 for a drawable not made from a resource, so
        // -1 means the photo is shown instead of a resource icon.
        assertEquals(-1, DeviceTab.icon(list, LIGHT, R.id.device_kind));

        DeviceTab.menu(list, LIGHT, R.id.device_kind, R.id.device_btn3);
        DeviceTab.press(R.id.picture_btn3);
        // Deleting the picture removes the file and brings back R.drawable.light, while the
        // device's database row stays.
        assertFalse(photo.exists());
        assertEquals(R.drawable.light, DeviceTab.icon(list, LIGHT, R.id.device_kind));
        assertTrue(list.database.hasControlMac(LIGHT));
    }
}
