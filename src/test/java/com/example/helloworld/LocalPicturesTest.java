/*
 * Takes snapshots and recordings from the live view that setUp opens, then checks them through the
 * camera menu's local screens: the list of days, one day's grid, the picture viewer and the video
 * list. snapshot() clears earlier toasts and waits for a new one, so each check reads the answer
 * to that one tap. Other tests fill CameraDbManager with 500 pictures dated yesterday, to show
 * that the daily limit counts only today's. They also take the external storage away or delete a
 * saved file, to see pictures refused or dropped from the list.
 */
package com.example.helloworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.oblator.swit.smartqlinker.AppHost;
import com.oblator.swit.smartqlinker.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import object.p2pipcam.db.CameraDbManager;

/** Job 34: snapshots and recordings of the live view, listed and opened from the camera's menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocalPicturesTest {
    @Rule
    public final CameraScreens app = new CameraScreens();
    /**
     * The fragment setUp opened. Its rootView holds the snapshot and record buttons, and its
     * frameWidth gives the width a saved picture must have.
     */
    private MyFragment live;

    @Before
    public void setUp() throws Exception {
        app.addCamera("admin");
        live = app.openLiveView();
    }

    private void snapshot() {
        // After the reset getTextOfLatestToast is null, so the wait below ends only on a toast
        // from this tap.
        ShadowToast.reset();
        live.rootView.findViewById(R.id.ptz_takepic).performClick();
        // The waitFor result is not asserted; callers check the toast text next.
        CameraScreens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void snapshotAndRecordingAreListedAndOpen() throws Exception {
        snapshot();
        assertEquals(app.list.getString(R.string.ptz_takepic_ok), ShadowToast.getTextOfLatestToast());
        Activity days = app.openFromMenu(R.id.camera_btn_picture);
        ListView dayList = days.findViewById(R.id.localpic_listview);
        // populateItems lays out the rows so that getChildAt(0) returns the first day's row.
        shadowOf(dayList).populateItems();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        assertEquals(today, ((TextView) dayList.getChildAt(0).findViewById(R.id.time)).getText().toString());
        // The sum column counts that day's pictures: one snapshot so far.
        assertEquals("1", ((TextView) dayList.getChildAt(0).findViewById(R.id.sum)).getText().toString());
        shadowOf(dayList).performItemClick(0);
        // Tapping a day starts that day's grid activity, and awaitNext waits up to 2000 ms for it.
        Activity day = AppHost.awaitNext(2000);
        GridView grid = day.findViewById(R.id.allpicture_grid);
        assertTrue(CameraScreens.waitFor(() -> grid.getCount() == 1));
        assertTrue(day.findViewById(R.id.allpicture_back).isShown());
        assertEquals(today, ((TextView) day.findViewById(R.id.allpicture_title)).getText().toString());
        shadowOf(grid).populateItems();
        shadowOf(grid).performItemClick(0);
        Activity picture = AppHost.awaitNext(2000);
        // "1/1" means the first of one picture.
        assertEquals("1/1", ((TextView) picture.findViewById(R.id.showpicture_title)).getText().toString());
        ImageView shown = (ImageView) ((Gallery) picture.findViewById(R.id.showpicture_gallery)).getSelectedView();
        // The viewer's bitmap is as wide as the live frames, so it shows the snapshot itself at
        // full size.
        assertEquals("the snapshot itself", live.frameWidth, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
        day.findViewById(R.id.allpicture_back).performClick();
        // The back button finishes the day screen.
        assertTrue(day.isFinishing());

        // The first tap starts recording; the second, 1000 ms later, stops it, and the 500 ms pump
        // lets the stop complete before the list is opened.
        live.rootView.findViewById(R.id.ptz_takevideo).performClick();
        AppHost.pump(1000);
        live.rootView.findViewById(R.id.ptz_takevideo).performClick();
        AppHost.pump(500);
        Activity videos = app.openFromMenu(R.id.camera_btn_video_save);
        ListView videoList = videos.findViewById(R.id.allvideo_list);
        assertEquals(1, videoList.getCount());
        // Recording entries begin with today's date followed by a space.
        assertTrue(videoList.getAdapter().getItem(0).toString().startsWith(today + " "));
    }

    @Test
    public void theDailyLimitCountsOnlyTodaysPictures() throws Exception {
        CameraDbManager db = CameraDbManager.getInstance(app.list);
        // CAM, then the date of 24 hours ago (86400000 ms) as yyyyMMdd, then "120000". It is used
        // both inside each file name and as the date argument.
        String yesterday = CameraScreens.CAM + new SimpleDateFormat("yyyyMMdd", Locale.US)
                .format(new Date(System.currentTimeMillis() - 86400000L)) + "120000";
        // 500 rows, all dated yesterday. If they counted toward the daily limit, the snapshot
        // below would be refused.
        for (int i = 1; i <= 500; i++) {
            db.addFile(CameraScreens.CAM, "/sdcard/IPCOMERA/pic/" + yesterday + "_=" + CameraScreens.CAM + "!" + i + "_.jpg",
                    "picture", yesterday);
        }
        snapshot();
        // The snapshot still succeeds, so only today's pictures count toward the limit.
        assertEquals(app.list.getString(R.string.ptz_takepic_ok), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void picturesNeedTheCardAndTheirFiles() throws Exception {
        // With the card removed, the snapshot is refused with the local_picture_show_sd toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        snapshot();
        assertEquals(app.list.getString(R.string.local_picture_show_sd), ShadowToast.getTextOfLatestToast());
        // The card is put back before the next snapshot so that it can save.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CameraDbManager db = CameraDbManager.getInstance(app.list);
        Cursor saved = db.queryPictures(CameraScreens.CAM);
        assertEquals("nothing saved without a card", 0, saved.getCount());
        saved.close();

        snapshot();
        saved = db.queryPictures(CameraScreens.CAM);
        assertTrue(saved.moveToFirst());
        // Column 0 of the query is the picture's file path. Deleting the file leaves a row with
        // nothing behind it.
        assertTrue(new File(saved.getString(0)).delete());
        saved.close();
        Activity days = app.openFromMenu(R.id.camera_btn_picture);
        // The picture screen finds no file for the only row and shows its no-picture text.
        assertEquals(View.VISIBLE, days.findViewById(R.id.localpic_tv_nopic).getVisibility());
        saved = db.queryPictures(CameraScreens.CAM);
        // Opening that screen also removed the row, as this second query shows.
        assertEquals("a picture whose file is gone leaves the list", 0, saved.getCount());
        saved.close();
    }
}
