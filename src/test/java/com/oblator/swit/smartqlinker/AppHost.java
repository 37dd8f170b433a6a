package com.oblator.swit.smartqlinker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.DeviceStandIn;

/**
 * The host's part for the start and the tests: the device stand-in on this machine, the setting that points the
 * app's datagrams at it, starting activities the way Android would, letting the app's own threads and handlers run,
 * and reading what a screen shows.
 */
public final class AppHost {

    private AppHost() {
    }

    /** Starts the device stand-in on a free port with the given data file and points the app's datagrams at it. */
    public static DeviceStandIn startStandIn(File devices) throws Exception {
        DeviceStandIn standIn = new DeviceStandIn(0, devices);
        standIn.start();
        System.setProperty("smarthome.udp.redirect", "127.0.0.1:" + standIn.getPort());
        return standIn;
    }

    public static File defaultDevices() {
        return new File("stubs/devices/standin/devices.txt");
    }

    /**
     * What a test starts from: forgets the database instance and the start preferences that Robolectric keeps from
     * the test before, and starts the stand-in with the default devices.
     */
    public static DeviceStandIn freshStart() throws Exception {
        SmartQlinkerDatabase.instance = null;
        CC3XSplashScreen.prefs = RuntimeEnvironment.getApplication().getSharedPreferences("start", Context.MODE_PRIVATE);
        return startStandIn(defaultDevices());
    }

    /** Lets real threads and the main looper run for about ms milliseconds of both clocks. */
    public static void pump(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            startServices();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Creates and starts the services the app asked for, as the system would. */
    @SuppressWarnings("unchecked")
    private static void startServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static final List<ActivityController<?>> launched = new ArrayList<>();

    /** Starts an activity as the system would (create, start, resume, visible). */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        allowEmbeddedActivities();
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        launched.add(controller);
        return controller.setup().get();
    }

    /** Turns the screen of an activity started here: the system saves its state and creates it again from that. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreate(T activity) {
        for (ActivityController<?> controller : launched) {
            if (controller.get() == activity) {
                return (T) controller.recreate().get();
            }
        }
        throw new IllegalArgumentException("not started here: " + activity);
    }

    /**
     * LocalActivityManager (the tab host's pages) asks the SDK-sandbox check of ActivityThread, which needs a system
     * context Robolectric does not have: switch that platform flag off, as for any app outside the SDK sandbox.
     */
    private static void allowEmbeddedActivities() {
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        try {
            Field field = Flags.class.getDeclaredField("FEATURE_FLAGS");
            field.setAccessible(true);
            field.set(null, flags);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Ends every activity started here, newest first, as the system does when the task closes (frees port 8866). */
    public static void closeAll() {
        for (int i = launched.size() - 1; i >= 0; i--) {
            try {
                launched.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished by the app itself
            }
        }
        launched.clear();
    }

    /** Starts the next activity the app asked for, or returns null when it asked for none. */
    @SuppressWarnings("unchecked")
    public static Activity followNext() throws ClassNotFoundException {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        ComponentName component = next.getComponent();
        if (component == null) {
            return null;
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
        return launch(type, next);
    }

    /** Waits up to ms for the app to ask for another activity and starts it. */
    public static Activity awaitNext(long ms) throws ClassNotFoundException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            pump(100);
            Activity next = followNext();
            if (next != null) {
                pump(200);
                return next;
            }
        }
        return null;
    }

    /** The dialog shown last, or null. */
    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The texts a view tree shows: every visible TextView (buttons included) with text, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws a window's views into a PNG file. */
    public static File png(View root, File file) throws Exception {
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
