/*
 * Tests the scene grid of SenceActivity: adding, refusing duplicate and empty names, renaming,
 * setting a picture from presets, camera or gallery, deleting, and reordering by drag in edit
 * mode. A scene's picture is AMYPIC/<scene>.jpg under external storage, so the tests check that
 * the file follows renames and deletions. MediaScan is registered under the media store authority
 * so the camera flow gets a file Uri back. names returns the grid's texts in display order.
 */
package com.oblator.swit.smartqlinker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

import standin.DeviceStandIn;

/** Job 19: the scene grid of the scenes tab; add, rename, picture, delete, and the order kept by edit mode. */
@RunWith(RobolectricTestRunner.class)
public class SceneListTest {

    private DeviceStandIn standIn;
    private SmartQlinkerDatabase db;

    @Before
    public void setUp() throws Exception {
        db = SceneTab.reset();
        standIn = AppHost.startStandIn(AppHost.defaultDevices());
    }

    @After
    public void tearDown() {
        AppHost.closeAll();
        standIn.stop();
    }

    private static List<String> names(SenceActivity scenes) {
        SceneTab.cell(scenes, R.id.sence_gridview, 0);
        return AppHost.texts(scenes.findViewById(R.id.sence_gridview));
    }

    private static File picture(String scene) {
        // The picture file for a scene; renaming and deleting a scene must move or remove it.
        return new File(Environment.getExternalStorageDirectory(), "AMYPIC/" + scene + ".jpg");
    }

    @Test
    public void addRenamePictureAndDeleteScene() throws Exception {
        SenceActivity scenes = SceneTab.open();
        SceneTab.addScene(scenes, "Evening");
        SceneTab.addScene(scenes, "Party");
        SceneTab.addScene(scenes, "Evening");
        // A duplicate name is refused with a toast, and an empty name adds nothing, so only two
        // scenes remain.
        assertEquals("The name exists", ShadowToast.getTextOfLatestToast());
        SceneTab.addScene(scenes, "");
        assertEquals(List.of("Evening", "Party"), names(scenes));

        // preset picture 3 through the picture menu and the picker the tab host starts
        SceneTab.menu(scenes, 0, R.id.scene_btn2);
        // picture_btn3 is the preset picker, which the tab host starts.
        AppHost.latestDialog().findViewById(R.id.picture_btn3).performClick();
        Activity picker = AppHost.followNext();
        SceneTab.cell(picker, R.id.pinpai_gridview, 3).findViewById(R.id.pic_select_relatilayout).performClick();
        picker.findViewById(R.id.pinpai_save).performClick();
        // The picker was started by the tab host, so its result is delivered to
        // scenes.getParent().
        SceneTab.returnResult(picker, scenes.getParent());
        try (InputStream raw = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.scenepic3)) {
            // The saved file must equal the raw resource scenepic3 byte for byte.
            assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(picture("Evening").toPath()));
        }

        // rename by long-pressing the name: the dialog offers the old name; the table and picture follow
        ((TextView) SceneTab.cell(scenes, R.id.sence_gridview, 0).findViewById(R.id.sence_name)).performLongClick();
        SceneTab.input("Party");
        // Renaming to an existing name is refused with the same toast as adding.
        assertEquals("The name exists", ShadowToast.getTextOfLatestToast());
        ((TextView) SceneTab.cell(scenes, R.id.sence_gridview, 0).findViewById(R.id.sence_name)).performLongClick();
        SceneTab.input("Night");
        assertEquals(List.of("Night", "Party"), names(scenes));
        assertTrue(db.hasScene("Night"));
        assertFalse(db.hasScene("Evening"));
        assertTrue(picture("Night").exists());
        assertFalse(picture("Evening").exists());

        // delete: confirm dialog, then the row, the device table and the picture go
        SceneTab.menu(scenes, 0, R.id.scene_btn3);
        AppHost.latestDialog().findViewById(R.id.delete_ok).performClick();
        assertEquals(List.of("Party"), names(scenes));
        assertFalse(db.hasScene("Night"));
        assertFalse(picture("Night").exists());
        // renameTable fails on Night, so its device table is gone.
        assertFalse(db.renameTable("Night", "Gone"));
    }

    /** The phone's media store, as far as a camera intent's file output asks it (a scan names the file itself). */
    public static class MediaScan extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void cameraAndGalleryPicturesAreCroppedToTheSceneAndDeleted() throws Exception {
        // The provider is registered before the scenes open, so the app's media store calls reach
        // MediaScan.
        Robolectric.setupContentProvider(MediaScan.class, MediaStore.AUTHORITY);
        SenceActivity scenes = SceneTab.open();
        Activity host = scenes.getParent();
        SceneTab.addScene(scenes, "Dinner");

        SceneTab.menu(scenes, 0, R.id.scene_btn2);
        AppHost.latestDialog().findViewById(R.id.picture_btn1).performClick();
        // The camera is started from the tab host with request code 11, writing to xiaoma.jpg at
        // the root of external storage.
        ShadowActivity.IntentForResult camera = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(11, camera.requestCode);
        Uri shot = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "xiaoma.jpg").getPath(), shot.getPath());
        // An OK camera result makes the host start the crop (request 12) on the shot, writing the
        // scene's picture at outputX 280.
        shadowOf(host).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        ShadowActivity.IntentForResult crop = shadowOf(host).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(shot, crop.intent.getData());
        assertEquals(12, crop.requestCode);
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(picture("Dinner").getPath(), out.getPath());
        assertEquals(280, crop.intent.getIntExtra("outputX", 0));

        SceneTab.menu(scenes, 0, R.id.scene_btn2);
        AppHost.latestDialog().findViewById(R.id.picture_btn2).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        assertEquals(10, gallery.requestCode);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // An OK gallery result (request 10) crops the picked Uri.
        shadowOf(host).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        crop = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(picked, crop.intent.getData());

        // the crop writes the picture; its result shows it in the grid
        try (InputStream raw = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.scenepic5)) {
            // No crop activity runs here, so the test writes the picture itself before returning
            // the crop result.
            Files.write(picture("Dinner").toPath(), raw.readAllBytes());
        }
        shadowOf(host).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        ImageView icon = (ImageView) SceneTab.cell(scenes, R.id.sence_gridview, 0).findViewById(R.id.sence_kind);
        // The grid loads the scene's file, whose width is 280.
        assertEquals(280, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());

        SceneTab.menu(scenes, 0, R.id.scene_btn2);
        // picture_btn4 deletes the file, and the icon goes back to a bitmap 48 pixels wide.
        AppHost.latestDialog().findViewById(R.id.picture_btn4).performClick();
        assertFalse(picture("Dinner").exists());
        icon = (ImageView) SceneTab.cell(scenes, R.id.sence_gridview, 0).findViewById(R.id.sence_kind);
        assertEquals(48, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void dragInEditModeReordersAndOrderSurvivesRestart() throws Exception {
        SenceActivity scenes = SceneTab.open();
        for (String name : new String[] { "One", "Two", "Three", "Four" }) {
            SceneTab.addScene(scenes, name);
        }
        // outside edit mode a press does not lift a picture
        drag(scenes, 0, 3);
        assertEquals(List.of("One", "Two", "Three", "Four"), names(scenes));

        scenes.editSenceButton.performClick();
        assertEquals("Done", scenes.editSenceButton.getText().toString());
        drag(scenes, 0, 3);
        // Dropping One on the fourth cell puts it last, and the scenes between move up one place.
        assertEquals(List.of("Two", "Three", "Four", "One"), names(scenes));
        scenes.editSenceButton.performClick();
        assertEquals("Edit", scenes.editSenceButton.getText().toString());

        AppHost.closeAll();
        // Clearing the database instance forces a new one, so the reopened tab reads the order
        // from storage.
        SmartQlinkerDatabase.instance = null;
        assertEquals(List.of("Two", "Three", "Four", "One"), names(SceneTab.open()));
    }

    /** Drags a scene's cell from its centre onto another cell's centre. */
    private static void drag(SenceActivity scenes, int from, int to) {
        GridView grid = (GridView) scenes.findViewById(R.id.sence_gridview);
        // Child bounds are in the grid's own coordinates, which is what SceneTab.drag is given.
        View a = SceneTab.cell(scenes, R.id.sence_gridview, from);
        View b = grid.getChildAt(to);
        SceneTab.drag(grid, a.getLeft() + a.getWidth() / 2f, a.getTop() + a.getHeight() / 2f,
                b.getLeft() + b.getWidth() / 2f, b.getTop() + b.getHeight() / 2f);
    }
}
