/*
 * Checks DeviceConnection on its own, without screens. It is built with a Handler on the main
 * looper that copies every message into a list, and a socket is opened on port 8866. DeviceStandIn
 * answers with a dongle holding PIN 654321 and a light with value 5. The await helper pumps the
 * looper and scans that list by message code, so the tests assert on the codes and bundles the
 * connection posts, plus the database rows it writes.
 */
package com.oblator.swit.smartqlinker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.DeviceStandIn;

/** The rules the start rests on in DeviceConnection: status reports in both frame forms, the dongle PIN, replies, the wait's timeout. */
@RunWith(RobolectricTestRunner.class)
public class DeviceLinkTest {

    /**
     * The MAC the connection sends as the phone's own; DONGLE and LIGHT are the two devices
     * DeviceStandIn is given in setUp.
     */
    private static final byte[] PHONE = { (byte) 0xAC, (byte) 0xCF, 0x23, 0x00, 0x00, (byte) 0x99 };
    private static final byte[] DONGLE = { (byte) 0xAC, (byte) 0xCF, 0x23, (byte) 0xA1, 0x00, 0x0D };
    private static final byte[] LIGHT = { (byte) 0xAC, (byte) 0xCF, 0x23, (byte) 0xA1, 0x00, (byte) 0xF1 };

    private DeviceStandIn standIn;
    private DeviceConnection link;
    /**
     * Every message the handler gets, in arrival order; only the first test clears it, so await
     * can return a message from before a later step.
     */
    private final List<Message> messages = new ArrayList<>();
    private Handler handler;

    @Before
    public void setUp() throws Exception {
        standIn = AppHost.freshStart();
        standIn.addDevice(new DeviceStandIn.Device(ListDeviceActivity.macToString(DONGLE), 13, "654321", "Dongle"));
        standIn.addDevice(new DeviceStandIn.Device(ListDeviceActivity.macToString(LIGHT), 3, "5", "Light"));
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The looper recycles a Message once handleMessage returns, so a copy is stored;
                // keeping msg itself would leave a cleared object in the list.
                Message copy = Message.obtain();
                copy.copyFrom(msg);
                messages.add(copy);
            }
        };
    }

    @After
    public void tearDown() {
        if (link != null) {
            link.stopAll();
        }
        standIn.stop();
    }

    private DeviceConnection open(int mode) {
        link = new DeviceConnection(RuntimeEnvironment.getApplication(), handler, (byte) 1, mode, PHONE);
        link.openSocket(8866);
        return link;
    }

    /**
     * Polls in 50 ms pump steps until a message with code what is in the list, or returns null
     * once ms has passed. The do-while makes at least one pass even for a short wait, and the
     * first match in the list wins.
     */
    private Message await(int what, long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            AppHost.pump(50);
            for (Message m : messages) {
                if (m.what == what) {
                    return m;
                }
            }
        } while (System.currentTimeMillis() < end);
        return null;
    }

    @Test
    public void startReadsStatusReportsOfBothForms() throws Exception {
        SmartQlinkerDatabase db = SmartQlinkerDatabase.getInstance();
        db.addDevice((byte) 3, LIGHT, (byte) 0, (byte) 0, (byte) 0, ListDeviceActivity.macToString(LIGHT));
        // All rows start at net kind 7, so reading 6 afterwards shows the relay report changed the
        // light's row.
        db.setNetKindAll((byte) 7);
        // The lock is set on the DeviceStandIn device, so getLock returning 1 shows it came in
        // through the report.
        standIn.device(ListDeviceActivity.macToString(LIGHT)).lock = 1;
        open(20);

        // relay form (0xCC): a stored device that answers gets its state and goes online through the relay (6)
        link.sendDeviceInfo("203.0.113.10", 80, LIGHT, 2, PHONE);
        link.sendDeviceInfo("203.0.113.10", 80, DONGLE, 2, PHONE);
        // The first six bytes are the digits of the dongle's PIN 654321; the trailing byte is 6
        // here and 5 in the LAN form below.
        Message pin = await(61, 3000);
        assertArrayEquals(new byte[] { 6, 5, 4, 3, 2, 1, 6 }, pin.getData().getByteArray("msg"));
        String light = ListDeviceActivity.macToString(LIGHT);
        // 5 is the value the light was given in setUp.
        assertEquals(5, db.getValue(light));
        assertEquals(1, db.getLock(LIGHT));
        assertEquals(6, db.getNetKind(light));

        // LAN form (0xAA): reports to the Wi-Fi query are kept and replayed by the sync; the dongle's PIN reads the same
        messages.clear();
        link.startRequestWithKey("255.255.255.255", 8866, null, 1, null);
        // Lets the reports to the broadcast query arrive before startSync replays them.
        Thread.sleep(500);
        link.startSync();
        assertNotNull(await(9, 3000));
        // A short wait is enough since the sync has just posted message 9; messages was cleared,
        // so this finds the 61 from the LAN form, not the relay one.
        pin = await(61, 100);
        assertArrayEquals(new byte[] { 6, 5, 4, 3, 2, 1, 5 }, pin.getData().getByteArray("msg"));
    }

    @Test
    public void eachReplyKeepsItsOwnBytes() throws Exception {
        open(22);
        link.startRequestWithKey("255.255.255.255", 8866, null, 1, null);
        Thread.sleep(600); // all reports arrive before the handler runs
        AppHost.pump(100);
        Set<String> reported = new HashSet<>();
        for (Message m : messages) {
            if (m.what == 3) {
                // Bytes 4 to 9 of each code-3 frame hold the reporting device's MAC. If reports
                // shared one buffer, all would read the same MAC and the set would be smaller than
                // the device count.
                byte[] frame = m.getData().getByteArray("msgdata");
                reported.add(ListDeviceActivity.macToString(java.util.Arrays.copyOfRange(frame, 4, 10)));
            }
        }
        // DeviceStandIn holds the dongle and the light from setUp, so two distinct MACs are
        // expected.
        assertEquals(standIn.devices().size(), reported.size());
    }

    @Test
    public void lostLoginReplyEndsInMessageSix() throws Exception {
        // An ephemeral loopback socket plays the gateway; the system property sends the
        // connection's UDP there, and the 500 ms timeout bounds each receive.
        try (DatagramSocket gateway = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0))) {
            System.setProperty("smarthome.udp.redirect", "127.0.0.1:" + gateway.getLocalPort());
            gateway.setSoTimeout(500);
            open(20);
            link.sendDiscoverCommand(80, PHONE);
            DatagramPacket login = new DatagramPacket(new byte[64], 64);
            gateway.receive(login);
            // Byte 2 of the discover command's first packet is 3.
            assertEquals(3, login.getData()[2]);

            // Nothing answers, so no message 6 comes in the first 1.5 s, but one does within the
            // next second, that is between 1.5 and 2.5 s after the send.
            assertNull(await(6, 1500));
            assertNotNull(await(6, 1000));
            link.stopAndCheck(); // what the screens do on message 6: the resending ends
            Thread.sleep(300);
            // Drains whatever was resent until 500 ms pass with no packet; only reaching that
            // timeout lets the waiting flag be checked.
            try {
                while (true) {
                    gateway.receive(login);
                }
            } catch (SocketTimeoutException quiet) {
                assertFalse(link.waiting);
            }
        }
    }
}
