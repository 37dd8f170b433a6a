package com.oblator.swit.smartqlinker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import standin.DeviceStandIn;

/**
 * The program's start (README): starts the device stand-in, points the app's datagrams at it, launches the
 * manifest's launcher activity under Robolectric and lets the app's own flow run; for each screen and dialog that
 * comes up it prints the visible texts and writes a PNG under target/screens/. It does the host's part only.
 * -Dstart.activity=<class> picks another launcher entry; -Dstandin.devices=<file> another device list.
 * Left out of the test run by pom.xml; run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        String devices = System.getProperty("standin.devices");
        DeviceStandIn standIn = AppHost.startStandIn(devices != null ? new File(devices) : AppHost.defaultDevices());
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            String name = System.getProperty("start.activity");
            for (ResolveInfo entry : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
                if (name == null && entry.activityInfo.name.startsWith(launcher.getPackage() + ".")) {
                    name = entry.activityInfo.name; // the app's own launcher entry, in the manifest's package
                }
            }
            Intent intent = launcher.setClassName(RuntimeEnvironment.getApplication(), name);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity screen = AppHost.launch(type, intent);
            int n = 0;
            Dialog shown = null;
            while (screen != null && n < 20) {
                AppHost.pump(500);
                show(++n, screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
                Dialog dialog = AppHost.latestDialog();
                if (dialog != null && dialog != shown && dialog.isShowing()) {
                    shown = dialog;
                    show(++n, screen.getClass().getSimpleName() + "-dialog", dialog.getWindow().getDecorView());
                }
                screen = AppHost.awaitNext(Long.getLong("start.wait", 15000));
            }
        } finally {
            standIn.stop();
        }
    }

    private static void show(int n, String name, android.view.View root) throws Exception {
        File png = AppHost.png(root, new File(String.format("target/screens/%02d-%s.png", n, name)));
        System.out.println("== screen " + n + ": " + name + " (" + png + ")");
        for (String text : AppHost.texts(root)) {
            System.out.println("   " + text);
        }
    }
}
