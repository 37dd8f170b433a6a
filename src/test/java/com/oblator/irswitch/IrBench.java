package com.oblator.irswitch;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.oblator.irswitch.scene.SceneManager;
import com.oblator.swit.smartqlinker.AppConfig;
import com.oblator.swit.smartqlinker.AppHost;
import com.oblator.swit.smartqlinker.CC3XSplashScreen;
import com.oblator.swit.smartqlinker.ListDeviceActivity;
import com.oblator.swit.smartqlinker.R;
import com.oblator.swit.smartqlinker.SmartQlinkerDatabase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import standin.DeviceStandIn;

/**
 * The IR tests' bench: the device stand-in playing one IR blaster (kind 6), the state the start leaves once the
 * device search has found it, and the steps a user takes to add a remote and learn a key.
 */
final class IrBench {
    static final String MAC = "ACCF23A10006";
    private static final byte[] MAC_BYTES = { (byte) 0xAC, (byte) 0xCF, 0x23, (byte) 0xA1, 0x00, 0x06 };

    private IrBench() {
    }

    /** Starts the stand-in with the blaster and resets the statics the app keeps between tests. */
    static DeviceStandIn start() throws Exception {
        File devices = File.createTempFile("irblaster", ".txt");
        devices.deleteOnExit();
        Files.write(devices.toPath(), (MAC + " 6 24 IR blaster\n").getBytes(StandardCharsets.US_ASCII));
        DeviceStandIn standIn = AppHost.startStandIn(devices);
        SmartQlinkerDatabase.instance = null;
        AppConfig.finished = false;
        AppConfig.ssidCount = 0;
        AppConfig.modeCount = 0;
        ListDeviceActivity.skipRefresh = false;
        if (IrMainActivity.connection != null) {
            IrMainActivity.connection.stopAll();
            IrMainActivity.connection = null;
        }
        SceneManager.getInstance();
        SceneManager.scenes.clear();
        return standIn;
    }

    /** The state the start leaves for a blaster the device search has found: its row, and the statics set on the way. */
    static void found() {
        Context app = RuntimeEnvironment.getApplication();
        CC3XSplashScreen.prefs = app.getSharedPreferences("start", Context.MODE_PRIVATE);
        ListDeviceActivity.networkType = ListDeviceActivity.nibbleValue(ListDeviceActivity.networkKind(app));
        SmartQlinkerDatabase.getInstance().addDevice((byte) 6, MAC_BYTES, (byte) 0, (byte) 24, (byte) 0, MAC);
    }

    /** The IR screen as the device list and the folders start it for a kind-6 device. */
    static IrMainActivity open() {
        return AppHost.launch(IrMainActivity.class, new Intent().putExtra("irmac", MAC));
    }

    /**
     * Adds a remote through the drawer's add button and the add screen: steps right through the types, types the
     * name and confirms; a result is handed back as the system would. Returns the add screen.
     */
    static IrAddActivity addRemote(IrMainActivity main, int rightSteps, String name) {
        main.findViewById(R.id.ir_left_add).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        IrAddActivity add = AppHost.launch(IrAddActivity.class, request.intent);
        for (int i = 0; i < rightSteps; i++) {
            add.findViewById(R.id.ir_rightbtn).performClick();
        }
        add.inputEdit.setText(name);
        add.findViewById(R.id.ir_add_confirm).performClick();
        if (add.isFinishing()) {
            shadowOf(main).receiveResult(request.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        }
        AppHost.pump(100);
        return add;
    }

    /** Taps an unlearned key of a remote page and waits until the blaster's "learned" reply has stored it. */
    static void learn(View key, String remote) {
        int index = (Integer) key.getTag();
        key.performClick();
        until(remote + " key " + index + " learned",
                () -> SmartQlinkerDatabase.getInstance().getLearningState(remote, index, MAC + "ir") == 1);
        until("learning dialog closed", () -> !AppHost.latestDialog().isShowing());
    }

    /** Lets the app run until the condition holds (fails after 4 s). */
    static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 4000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            AppHost.pump(40);
        }
    }
}
