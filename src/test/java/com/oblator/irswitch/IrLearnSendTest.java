/*
 * Works the IR screen against the single blaster that IrBench starts and registers. Remotes are
 * added through the add screen. Keys are learned by tapping them until the database marks them
 * learned, sent by tapping again, and deleted through the dialog of a long press. Each check
 * covers both sides: the learning state and slot stored in SmartQlinkerDatabase under the table
 * MAC + "ir", and the codes and emits recorded by standIn's IR part. The last test reads raw
 * frames from standIn's log to see which frame form a send uses after the stored net kind changes
 * and when the blaster stops answering.
 */
package com.oblator.irswitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.oblator.swit.smartqlinker.AppHost;
import com.oblator.swit.smartqlinker.R;
import com.oblator.swit.smartqlinker.SmartQlinkerDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import standin.DeviceStandIn;
import standin.IrFrames;

/** Job 24: learn, send and delete keys on the AC, TV, DVB, music and custom pages. */
@RunWith(RobolectricTestRunner.class)
public class IrLearnSendTest {
    /**
     * The table name the database's learning calls take for this blaster, the same one
     * IrBench.learn uses.
     */
    private static final String TABLE = IrBench.MAC + "ir";
    private DeviceStandIn standIn;
    private SmartQlinkerDatabase db;

    @Before
    public void setUp() throws Exception {
        // start resets the app's statics, including the database instance; found then adds the
        // blaster's row. That is why the order matters.
        standIn = IrBench.start();
        IrBench.found();
        // Fetched after start cleared the instance, so it is not one left over from an earlier
        // test.
        db = SmartQlinkerDatabase.getInstance();
    }

    @After
    public void tearDown() {
        AppHost.closeAll();
        standIn.stop();
    }

    @Test
    public void acKeysLearnSendAndDelete() {
        IrMainActivity main = IrBench.open();
        // With zero right steps the first type stays selected, which gives the AC page as fragment
        // 0.
        IrBench.addRemote(main, 0, "Bedroom AC");
        NewAcFragment ac = (NewAcFragment) main.fragments.get(0);

        ac.onButton.performClick();
        // The key is still unlearned, so this tap learns it; the same tap after learning sends.
        awaitLearned("Bedroom AC", 0);
        ringTouch(ac.circleSeekBar); // the top of the ring is 23 degrees: key 9
        awaitLearned("Bedroom AC", 9);
        // The centre shows the temperature that the ring touch picked.
        assertEquals("23", ((TextView) ac.getView().findViewById(R.id.center_txt1)).getText().toString());

        ac.onButton.performClick();
        assertEmit(1, "Bedroom AC", 0);
        ringTouch(ac.circleSeekBar);
        assertEmit(2, "Bedroom AC", 9);

        // The slot is saved before deleting, to check later that relearning reuses it.
        int onSlot = db.findLearningNum("Bedroom AC", 0, TABLE);
        ac.onButton.performLongClick();
        press(AppHost.latestDialog(), R.string.delete);
        // A delete clears both the page's flag and the database state.
        assertEquals(0, ac.learnedFlags[0]);
        assertEquals(0, db.getLearningState("Bedroom AC", 0, TABLE));

        // opened again, the page reads its keys back; the deleted key learns again into its freed slot
        AppHost.closeAll();
        main = IrBench.open();
        ac = (NewAcFragment) main.fragments.get(0);
        assertEquals(0, ac.learnedFlags[0]);
        assertEquals(1, ac.learnedFlags[9]);
        ac.onButton.performClick();
        awaitLearned("Bedroom AC", 0);
        // The relearned key lands in the same slot it had before the delete.
        assertEquals(onSlot, db.findLearningNum("Bedroom AC", 0, TABLE));
    }

    @Test
    public void customKeysLearnNameSendAndDelete() {
        IrMainActivity main = IrBench.open();
        // Four right steps reach the custom page, ZidingyiFragment.
        IrBench.addRemote(main, 4, "Hall keys");
        ZidingyiFragment page = (ZidingyiFragment) main.fragments.get(0);
        View add = page.getView().findViewById(R.id.ir_zidingyi_add);

        // Each learnCustom adds a key by name; the two get key indexes 0 and 1 in that order.
        learnCustom(add, "Power");
        learnCustom(add, "Mute");
        ListView list = (ListView) page.getView().findViewById(R.id.ir_zidingyi_listview);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Power", key(list, 0).getText().toString());
        assertEquals("Mute", key(list, 1).getText().toString());

        key(list, 0).performClick();
        assertEmit(1, "Hall keys", 0);
        key(list, 1).performClick();
        assertEmit(2, "Hall keys", 1);
        // The two keys were learned into different slots on the blaster.
        assertNotEquals(standIn.ir().emits().get(0).slot, standIn.ir().emits().get(1).slot);

        // Deleting Power moves Mute up to row 0, yet its key index stays 1, so its send must use
        // key 1's slot.
        key(list, 0).performLongClick();
        press(AppHost.latestDialog(), R.string.delete);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Mute", key(list, 0).getText().toString());
        key(list, 0).performClick();
        // Emit 3, since the earlier two sends still count.
        assertEmit(3, "Hall keys", 1);
    }

    @Test
    public void tvDvbAndMusicKeysLearnSendAndDelete() {
        IrMainActivity main = IrBench.open();
        String[] names = { "TV", "Box", "Hi-fi" };
        int[] keys = { R.id.center_up, R.id.tv_onoff_button, R.id.music_center_up };
        // type is the number of right steps. Because each pass adds one remote and sends once, it
        // is also the new page's fragment index plus one and the running emit count.
        for (int type = 1; type <= 3; type++) {
            String name = names[type - 1];
            IrBench.addRemote(main, type, name);
            View keyView = ((Fragment) main.fragments.get(type - 1)).getView().findViewById(keys[type - 1]);
            // The key index is the view's tag, read the same way IrBench.learn reads it.
            int index = (Integer) keyView.getTag();
            keyView.performClick();
            awaitLearned(name, index);
            keyView.performClick();
            assertEmit(type, name, index);
            keyView.performLongClick();
            press(AppHost.latestDialog(), R.string.delete);
            assertEquals(name, 0, db.getLearningState(name, index, TABLE));
        }
    }

    @Test
    public void onWifiTheStoredNetKindPicksTheFrameAndAnUnansweredSendRepeats() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes a connected Wi-Fi network the active one before the screen opens.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Stored before opening, so the screen starts with net kind 6.
        db.setNetKind(IrBench.MAC, (byte) 6); // last reached through the relay
        IrMainActivity main = IrBench.open();
        IrBench.addRemote(main, 0, "Bedroom AC");
        NewAcFragment ac = (NewAcFragment) main.fragments.get(0);
        ac.onButton.performClick();
        awaitLearned("Bedroom AC", 0);
        // With stored kind 6, the learning frame, the only 0x21 frame so far, went out in form
        // "cc".
        assertEquals(List.of("cc"), irFrames(0x21));

        // the blaster's own status report comes in on the LAN: from now on the LAN frame is used
        standIn.push(IrBench.MAC);
        // After the blaster's own report is pushed, the test waits until its stored kind reads 5.
        IrBench.until("net kind LAN", () -> db.getNetKindByMac(IrBench.MAC) == 5);

        // a blaster that does not answer: the send repeats every 3 s, from the third repeat through the relay,
        // and after four repeats the waiting dialog closes; another device's report does not close it
        standIn.removeDevice(IrBench.MAC);
        // A second device, so that a report from a different MAC can be pushed while the send
        // waits.
        standIn.addDevice(new DeviceStandIn.Device("ACCF23A10001", 3, "1", "Light"));
        ac.onButton.performClick();
        // The first send is seen before the other report is pushed, so that report arrives while
        // the waiting dialog is up.
        IrBench.until("first send", () -> irFrames(0x20).size() == 1);
        standIn.push("ACCF23A10001");
        AppHost.pump(300);
        // Still showing after 300 ms, so a report from another MAC did not close it.
        assertTrue(AppHost.latestDialog().isShowing());
        // 14 s covers four repeats 3 s apart, with room to spare.
        long end = System.currentTimeMillis() + 14000;
        while (AppHost.latestDialog().isShowing() && System.currentTimeMillis() < end) {
            AppHost.pump(100);
        }
        assertFalse(AppHost.latestDialog().isShowing());
        // Five frames: the first send plus four repeats. The first send and repeats one and two
        // use "aa"; repeats three and four use "cc".
        assertEquals(List.of("aa", "aa", "aa", "cc", "cc"), irFrames(0x20));
    }

    /** The frame forms (first byte) of the blaster's IR frames with this command that reached the stand-in. */
    private List<String> irFrames(int cmd) {
        // For command 0x20 this gives "a0 20 ac cf 23 a1 00 06": a0, the command byte, then the
        // blaster's six MAC bytes.
        String mark = String.format("a0 %02x ac cf 23 a1 00 06", cmd);
        List<String> forms = new ArrayList<>();
        for (String line : standIn.log()) {
            if (line.startsWith("in ") && line.contains(mark)) {
                // Keeps the two hex digits that follow ":8866 ", the frame's first byte; only
                // incoming lines holding the mark count.
                forms.add(line.substring(line.indexOf(":8866 ") + 6).substring(0, 2));
            }
        }
        return forms;
    }

    private void learnCustom(View add, String name) {
        add.performClick();
        // Waits until the latest dialog is a showing AlertDialog that holds an EditText, so an
        // earlier dialog is not mistaken for the name dialog.
        IrBench.until("name dialog", () -> AppHost.latestDialog() instanceof AlertDialog
                && AppHost.latestDialog().isShowing() && find(AppHost.latestDialog().getWindow().getDecorView()) != null);
        Dialog dialog = AppHost.latestDialog();
        find(dialog.getWindow().getDecorView()).setText(name);
        press(dialog, R.string.softkey_ok);
    }

    private void awaitLearned(String remote, int key) {
        IrBench.until(remote + " key " + key + " learned", () -> db.getLearningState(remote, key, TABLE) == 1);
        int slot = db.findLearningNum(remote, key, TABLE);
        // learned returns non-null only if standIn's blaster holds a code in the slot the app
        // stored.
        assertNotNull("the blaster holds a code in slot " + slot, standIn.ir().learned(IrBench.MAC, slot));
        IrBench.until("dialog closed", () -> !AppHost.latestDialog().isShowing());
    }

    /** The n-th emit reached the blaster with the slot the app stored for that key, and the blaster had a code there. */
    private void assertEmit(int n, String remote, int key) {
        // n counts emits from 1 across the whole test, not per key.
        IrBench.until(n + " emits", () -> standIn.ir().emits().size() >= n);
        IrFrames.Emit emit = standIn.ir().emits().get(n - 1);
        assertEquals(IrBench.MAC, emit.mac);
        assertEquals(db.findLearningNum(remote, key, TABLE), emit.slot);
        assertNotEquals(-1, emit.code);
        IrBench.until("waiting dialog closed", () -> !AppHost.latestDialog().isShowing());
    }

    private static void press(Dialog dialog, int label) {
        AlertDialog alert = (AlertDialog) dialog;
        String text = alert.getContext().getString(label);
        // Only the positive and negative buttons are tried; a label found on neither ends in the
        // AssertionError.
        for (int which : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE }) {
            if (text.contentEquals(alert.getButton(which).getText())) {
                alert.getButton(which).performClick();
                // 50 ms lets the click's work run before the caller checks its effect.
                AppHost.pump(50);
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Touches the temperature ring at its top and lifts the finger there. */
    private static void ringTouch(CircleSeekBar ring) {
        float x = ring.getWidth() / 2f;
        // 30 px inside the top of the ring. For a 400 x 400 view, x = 200 and y = 200 - (200 - 30)
        // = 30.
        float y = ring.getHeight() / 2f - (Math.min(ring.getWidth(), ring.getHeight()) / 2f - 30);
        long t = SystemClock.uptimeMillis();
        ring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Lifting the finger at the same point 10 ms later completes the touch that picks the
        // value.
        ring.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static Button key(ListView list, int position) {
        // Builds the row through the adapter with no view to reuse and returns its
        // customize_button; clicks on it run whatever the adapter set on that button.
        return (Button) list.getAdapter().getView(position, null, list).findViewById(R.id.customize_button);
    }

    /**
     * Searches depth-first in child order and returns the first EditText found, or null if there
     * is none.
     */
    private static EditText find(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
