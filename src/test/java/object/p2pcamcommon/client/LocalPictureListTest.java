/*
 * Checks the local picture list reached from the camera list's pictures button. Snapshots are
 * stored through picture(), which writes a JPEG under IPCOMERA/pic only when asked but always adds
 * the database row, so a row without its file stands for a lost picture. The test reads the list's
 * day rows, checks the database once the list has been shown, opens one day and waits for its
 * thumbnails. The PlayerScreens helper built in the test is closed in tearDown, which ends the
 * screens, tasks and camera streams.
 */
package object.p2pcamcommon.client;

import static object.p2pcamcommon.client.PlayerScreens.CAM1;
import static object.p2pcamcommon.client.PlayerScreens.CAM2;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ListView;

import com.oblator.swit.smartqlinker.AppHost;
import com.oblator.swit.smartqlinker.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import object.p2pipcam.db.CameraDbManager;

/** Job 40: the local picture list opened from the camera list: every stored camera's snapshots by day. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocalPictureListTest {
    private PlayerScreens app;

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    /** A snapshot as the players save it: a JPEG in IPCOMERA/pic and its row (createtime = camera id and time). */
    private static String picture(CameraDbManager db, String did, String time, boolean onCard) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "IPCOMERA/pic/" + did + time + ".jpg");
        if (onCard) {
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
        }
        // The row is added even when onCard is false, so the database then names a file that does
        // not exist.
        db.addFile(did, file.getPath(), "picture", did + time);
        return file.getPath();
    }

    @Test
    public void picturesAreGroupedByDayNewestFirstAndLostFilesDropOut() throws Exception {
        app = new PlayerScreens();
        CameraDbManager db = CameraDbManager.getInstance(RuntimeEnvironment.getApplication());
        // Three files exist (CAM1 on 01-02 and 01-05, CAM2 on 01-02); CAM1's row for 01-03 has no
        // file.
        String hall = picture(db, CAM1, "20240102120000", true);
        picture(db, CAM1, "20240105090000", true);
        String door = picture(db, CAM2, "20240102130000", true);
        picture(db, CAM1, "20240103100000", false);

        app.start().findViewById(R.id.camera_pictures_button).performClick();
        Activity pictures = AppHost.awaitNext(1000);
        ListView rows = pictures.findViewById(R.id.local_picture_list_view);
        shadowOf(rows).populateItems();
        // Rows alternate between a day and its count, newest day first: 01-05 holds one picture,
        // 01-02 holds two from different cameras, and 01-03 is absent because its only picture has
        // no file.
        assertEquals(List.of("2024-01-05", "1", "2024-01-02", "2"), AppHost.texts(rows));
        Cursor left = db.queryPictures(CAM1);
        // Three rows were added for CAM1; after the list is shown only the two with files remain.
        assertEquals("the lost file's row is gone", 2, left.getCount());
        left.close();

        // Position 1 is the 01-02 row, the second day shown.
        Activity day = PlayerScreens.tapItem(pictures, R.id.local_picture_list_view, 1);
        // The day's paths arrive in the intent extra "list": CAM1's 12:00 picture before CAM2's
        // 13:00 one.
        assertEquals(List.of(hall, door), day.getIntent().getStringArrayListExtra("list"));
        assertTrue("the days' thumbnails show", ClientScreens.waitFor(() -> {
            // The rows are populated again on each poll, so the check reads the item views as they
            // are at that moment.
            shadowOf(rows).populateItems();
            return PlayerScreens.shown(rows.getChildAt(0).findViewById(R.id.camera_thumb_image)) != null
                    && PlayerScreens.shown(rows.getChildAt(1).findViewById(R.id.camera_thumb_image)) != null;
        }));
    }
}
