package object.p2pcamcommon.client;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.oblator.swit.smartqlinker.AppHost;
import com.oblator.swit.smartqlinker.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import object.p2pipcam.data.CameraDatabase;
import object.p2pipcam.db.CameraDbManager;
import object.p2pipcam.nativecaller.NativeCaller;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the camera client's player, four-view and file tests: a phone with a mounted SD card,
 * the client's stored cameras, the client started from its MainActivity up to the camera list, and the
 * steps a user takes there.
 */
final class PlayerScreens {
    static final String CAM1 = ClientScreens.CAM;
    static final String CAM2 = "CAM0000002ABCDEF";
    static final String CAM3 = "CAM0000003ABCDEF";

    /** The app's AsyncTasks run one after another, as on a phone, on an executor that ends with the test. */
    private final ExecutorService tasks = Executors.newSingleThreadExecutor();
    IpcamClientActivity list;

    /**
     * Closes the camera databases earlier tests left open, mounts an SD card and stores Hall (CAM1) and Door
     * (CAM2), both on line, and Garage (CAM3), off line.
     */
    PlayerScreens() throws Exception {
        clear(CameraDatabase.class);
        clear(CameraDbManager.class);
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        CameraDatabase db = CameraDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.addCamera("admin", "Hall", CAM1, "admin");
        db.addCamera("admin", "Door", CAM2, "");
        db.addCamera("admin", "Garage", CAM3, "admin");
        db.close(); // start() drops this instance: the app opens the database anew
    }

    private static void clear(Class<?> type) throws Exception {
        Field field = type.getDeclaredField("instance");
        field.setAccessible(true);
        if (field.get(null) != null) {
            ((android.database.sqlite.SQLiteOpenHelper) field.get(null)).close();
        }
        field.set(null, null);
    }

    /** The client's start (ClientScreens.start), once every camera in the list shows its status. */
    IpcamClientActivity start() throws Exception {
        list = ClientScreens.start();
        ClientScreens.waitFor(() -> IpcamClientActivity.sCameraAdapter.getCount() == 3
                && IpcamClientActivity.sCameraAdapter.getCamera(0).getStatus() == 2
                && IpcamClientActivity.sCameraAdapter.getCamera(1).getStatus() == 2
                && IpcamClientActivity.sCameraAdapter.getCamera(2).getStatus() == 6);
        return list;
    }

    /** Taps the camera at position in a list and follows the screen the app opens, if any. */
    static Activity tapItem(Activity screen, int listId, int position) throws Exception {
        ListView view = screen.findViewById(listId);
        shadowOf(view).populateItems();
        shadowOf(view).performItemClick(position);
        return AppHost.awaitNext(500);
    }

    /** Taps a camera in the camera list and waits for the player's first frame. */
    PlayActivitySport openPlayer(int position) throws Exception {
        PlayActivitySport player = (PlayActivitySport) tapItem(list, R.id.camera_list, position);
        ClientScreens.waitFor(() -> player.isPlaying && shown(player.glSurfaceView) != null);
        return player;
    }

    /** Ends the screens, the tasks they left and the camera streams. */
    void close() throws Exception {
        AppHost.closeAll();
        tasks.shutdownNow();
        tasks.awaitTermination(2, TimeUnit.SECONDS);
        AppHost.pump(50);
        NativeCaller.StopPPPP(CAM1);
        NativeCaller.StopPPPP(CAM2);
    }

    /** The picture a frame view shows: the renderer's background, or an image view's bitmap. */
    static Bitmap shown(View view) {
        Object d = view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground();
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    /** Whether the picture changes within ClientScreens.waitFor's time. */
    static boolean changes(View view) {
        Bitmap first = shown(view);
        return ClientScreens.waitFor(() -> shown(view) != null && !shown(view).sameAs(first));
    }

    /** Presses and releases a button. */
    static void hold(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** What the cameras heard after the first mark calls of NativeCaller.heard(). */
    static List<String> heardSince(int mark) {
        List<String> heard = NativeCaller.heard();
        return heard.subList(mark, heard.size());
    }
}
