package com.oblator.irswitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.oblator.swit.smartqlinker.AppHost;
import com.oblator.swit.smartqlinker.CC3XSplashScreen;
import com.oblator.swit.smartqlinker.SmartQlinkerDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import standin.DeviceStandIn;

@RunWith(RobolectricTestRunner.class)
public class IrRemotesTest {
    static final String MAC = "ACCF23A10006";
    DeviceStandIn standIn;

    @Before
    public void setUp() throws Exception {
        File devices = File.createTempFile("irblaster", ".txt");
        devices.deleteOnExit();
        Files.write(devices.toPath(), (MAC + " 6 24 IR blaster\n").getBytes());
        standIn = AppHost.startStandIn(devices);
        IrMainActivity.connection = null;
        // set by the splash screen at every start
        CC3XSplashScreen.prefs = RuntimeEnvironment.getApplication().getSharedPreferences("start", Context.MODE_PRIVATE);
        SmartQlinkerDatabase db = SmartQlinkerDatabase.getInstance();
        db.busy = false;
        db.addDevice((byte) 6, new byte[] { (byte) 0xAC, (byte) 0xCF, 0x23, (byte) 0xA1, 0x00, 0x06 }, (byte) 0,
                (byte) 24, (byte) 0, MAC);
    }

    @After
    public void tearDown() {
        AppHost.closeAll();
        standIn.stop();
    }

    @Test
    public void addLearnSendDelete() throws Exception {
        IrMainActivity main = AppHost.launch(IrMainActivity.class, new Intent().putExtra("irmac", MAC));
        main.findViewById(com.oblator.swit.smartqlinker.R.id.ir_left_add).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        IrAddActivity add = AppHost.launch(IrAddActivity.class, request.intent);
        add.inputEdit.setText("Bedroom AC");
        add.findViewById(com.oblator.swit.smartqlinker.R.id.ir_add_confirm).performClick();
        shadowOf(main).receiveResult(request.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        AppHost.pump(300);
        System.out.println("pages " + main.fragments.size() + " title " + main.titleView.getText());
        NewAcFragment ac = (NewAcFragment) main.fragments.get(0);
        System.out.println("ac view " + ac.getView());
        ac.onButton.performClick();
        AppHost.pump(1500);
        System.out.println("flags " + java.util.Arrays.toString(ac.learnedFlags));
        ac.onButton.performClick();
        AppHost.pump(1500);
        System.out.println("emits " + standIn.ir().emits());
        for (String l : standIn.log()) System.out.println(l);
    }
}
