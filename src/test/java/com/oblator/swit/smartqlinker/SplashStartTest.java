package com.oblator.swit.smartqlinker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.oblator.help.GuideActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.DeviceStandIn;

/** Job 1 and 3: the first start logs in, shows the guide and its area choice leads to the tabs; a second start goes to the tabs. */
@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {

    private DeviceStandIn standIn;

    @Before
    public void setUp() throws Exception {
        SmartQlinkerDatabase.instance = null;
        com.android.sdksandbox.flags.FakeFeatureFlagsImpl flags = new com.android.sdksandbox.flags.FakeFeatureFlagsImpl(new com.android.sdksandbox.flags.FeatureFlagsImpl());
        flags.setFlag(com.android.sdksandbox.flags.Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        java.lang.reflect.Field f = com.android.sdksandbox.flags.Flags.class.getDeclaredField("FEATURE_FLAGS");
        f.setAccessible(true);
        f.set(null, flags);
        standIn = AppHost.startStandIn(AppHost.defaultDevices());
    }

    @After
    public void tearDown() {
        AppHost.closeAll();
        standIn.stop();
    }

    @Test
    public void firstStartGoesThroughGuideToTabs() throws Exception {
        AppHost.launch(CC3XSplashScreen.class, new Intent());
        Activity guide = AppHost.awaitNext(15000);
        assertTrue(guide instanceof GuideActivity);
        AppHost.latestDialog().getWindow().findViewById(R.id.area_btn11).performClick();
        Activity tabs = AppHost.awaitNext(5000);
        System.out.println("TABS " + tabs + " " + AppHost.texts(tabs.getWindow().getDecorView()));
        assertEquals(1, CC3XSplashScreen.getCurrentArea());

        AppHost.closeAll();
        AppHost.launch(CC3XSplashScreen.class, new Intent());
        Activity next = AppHost.awaitNext(15000);
        System.out.println("NEXT " + next);
        assertTrue(next instanceof LBTabActivity);
        System.out.println(standIn.log());
    }
}
