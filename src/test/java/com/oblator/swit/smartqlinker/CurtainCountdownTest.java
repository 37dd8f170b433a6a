package com.oblator.swit.smartqlinker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import standin.DeviceStandIn;

/** Job 13: a kind-16 curtain's travel time, sent with a countdown that the curtain's answer or four retries end. */
@RunWith(RobolectricTestRunner.class)
public class CurtainCountdownTest {

    private static final String CURTAIN = "ACCF23A10010";

    private DeviceStandIn standIn;

    @After
    public void tearDown() {
        AppHost.closeAll();
        standIn.stop();
    }

    /** The curtain-time queries (cmd 30) that reached the stand-in. */
    private List<String> queries() {
        return standIn.log().stream().filter(line -> line.startsWith("in ") && line.contains(" a0 1e "))
                .collect(Collectors.toList());
    }

    /**
     * Adds the curtain to the app, opens its menu, chooses the travel-time item and types the
     * seconds; the dialog shown last is then the countdown.
     */
    private Dialog setTime(String seconds) throws Exception {
        DeviceTab.addDevice(CURTAIN, 16, 0);
        ListDeviceActivity list = DeviceTab.open();
        DeviceTab.menu(list, CURTAIN, R.id.device_kind, R.id.device_btn10);
        DeviceTab.input(R.id.curtain_edit, seconds);
        return AppHost.latestDialog();
    }

    @Test
    public void travelTimeReachesTheCurtainAndCountsDown() throws Exception {
        standIn = DeviceTab.reset(CURTAIN + " 16 0 C");
        Dialog countdown = setTime("3");
        assertEquals(3, standIn.controls().travelTime(standIn.device(CURTAIN)));
        TextView left = (TextView) countdown.findViewById(R.id.reverse_time_text);
        List<String> shown = new ArrayList<>();
        // Samples the label every 100 ms for at most 60 rounds, about 6 s, keeping each distinct
        // text in order; for 3 s the list must end with 2 then 1 before the dialog closes.
        for (int i = 0; i < 60 && countdown.isShowing(); i++) {
            if (!shown.contains(left.getText().toString())) {
                shown.add(left.getText().toString());
            }
            AppHost.pump(100);
        }
        assertFalse(countdown.isShowing());
        assertTrue(shown.toString(), shown.toString().endsWith("2, 1]"));
        // the curtain's answer stopped the repeated query
        assertEquals(1, queries().size());
    }

    @Test
    public void withNoNetworkOnReturnTheTimeIsNeitherSentNorCounted() throws Exception {
        standIn = DeviceTab.reset(CURTAIN + " 16 0 C");
        DeviceTab.addDevice(CURTAIN, 16, 0);
        ListDeviceActivity list = DeviceTab.open();
        ConnectivityManager cm = (ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // Pausing and resuming the list after the network is removed lets its resume path run with
        // no active network before the time is entered.
        list.myOnPause();
        list.myOnResume();
        DeviceTab.menu(list, CURTAIN, R.id.device_kind, R.id.device_btn10);
        DeviceTab.input(R.id.curtain_edit, "3");
        assertFalse(list.countdownRunning);
        assertEquals(0, queries().size());
    }

    @Test
    public void aSilentCurtainIsAskedFourTimesMoreThenThroughTheRelay() throws Exception {
        standIn = DeviceTab.reset();
        DeviceTab.wifi();
        setTime("5");
        AppHost.pump(7000);
        List<String> queries = queries();
        // Seven seconds leave five queries, the first and four retries; the second is logged with
        // aa after port 8866, and the third and fifth with cc.
        assertEquals(5, queries.size());
        assertTrue(queries.get(1).contains(":8866 aa "));
        assertTrue(queries.get(2).contains(":8866 cc "));
        assertTrue(queries.get(4).contains(":8866 cc "));
    }
}
