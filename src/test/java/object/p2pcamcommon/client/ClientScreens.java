package object.p2pcamcommon.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.helloworld.OblatorBridgeService;
import com.oblator.swit.smartqlinker.AppHost;
import com.oblator.swit.smartqlinker.R;
import com.oblator.swit.smartqlinker.SmartQlinkerDatabase;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import object.p2pipcam.data.CameraDatabase;
import object.p2pipcam.system.CameraRegistry;

/** The host's part for the camera client's tests: a clean start, the camera list, and the steps a user takes there. */
final class ClientScreens {
    static final String CAM = "CAM0000001ABCDEF";

    /**
     * Clears what earlier tests left in static fields and starts the client up to its camera list; passwords[i], where
     * not null, stores camera IPCAM-(i+1) (user admin) as from an earlier run.
     */
    static IpcamClientActivity start(String... passwords) throws Exception {
        SmartQlinkerDatabase.instance = null;
        Field db = CameraDatabase.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
        CameraRegistry.cameras.clear();
        CameraRegistry.serviceRunning = false;
        OblatorBridgeService.setIpcamClientInterface(null);
        for (int i = 0; i < passwords.length; i++) {
            if (passwords[i] != null) {
                CameraDatabase.getInstance(RuntimeEnvironment.getApplication()).addCamera("admin", "IPCAM-" + (i + 1),
                        "CAM000000" + (i + 1) + "ABCDEF", passwords[i]);
            }
        }
        AppHost.launch(MainActivity.class, new Intent());
        return (IpcamClientActivity) AppHost.awaitNext(5000);
    }

    /** The client started with IPCAM-1 stored (admin/admin), once it shows on line. */
    static IpcamClientActivity online() throws Exception {
        IpcamClientActivity list = start("admin");
        if (!waitFor(() -> status(list, 0).equals(list.getString(R.string.camera_status_online)))) {
            throw new AssertionError("IPCAM-1 did not come on line");
        }
        return list;
    }

    /** Add camera, search, the first camera found, the password, done; back in the list. */
    static void addCamera(IpcamClientActivity list, String password) throws Exception {
        list.findViewById(R.id.camera_add_layout).performClick();
        AddCameraActivity add = (AddCameraActivity) AppHost.awaitNext(2000);
        add.findViewById(R.id.add_camera_search).performClick();
        AppHost.pump(3300);
        ListView found = ((android.app.AlertDialog) AppHost.latestDialog()).getListView();
        shadowOf(found).populateItems();
        shadowOf(found).performItemClick(0);
        ((EditText) add.findViewById(R.id.add_camera_pwd)).setText(password);
        add.findViewById(R.id.add_camera_done).performClick();
        AppHost.pump(300);
    }

    static View row(IpcamClientActivity list, int position) {
        ListView view = list.findViewById(R.id.camera_list);
        shadowOf(view).populateItems();
        return view.getChildAt(position);
    }

    static String status(IpcamClientActivity list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.camera_item_status)).getText().toString();
    }

    /** Lets the app run until done holds, at most five seconds; returns whether it came. */
    static boolean waitFor(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            AppHost.pump(50);
        }
        return done.getAsBoolean();
    }

    /** Taps the settings button of a row; returns the screen it opens (the settings hub), or null. */
    static Activity settings(IpcamClientActivity list, int position) throws Exception {
        View button = row(list, position).findViewById(R.id.camera_item_setting);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        return AppHost.awaitNext(500);
    }

    /** Taps one of the hub's buttons; returns the settings screen it opens. */
    static Activity open(Activity hub, int button) throws Exception {
        hub.findViewById(button).performClick();
        return AppHost.awaitNext(2000);
    }
}
