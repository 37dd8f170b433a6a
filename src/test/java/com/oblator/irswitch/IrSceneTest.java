package com.oblator.irswitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.oblator.irswitch.scene.DVBSceneFragment;
import com.oblator.irswitch.scene.IrSceneActivity;
import com.oblator.irswitch.scene.SceneManager;
import com.oblator.irswitch.scene.SceneRecord;
import com.oblator.swit.smartqlinker.AppHost;
import com.oblator.swit.smartqlinker.R;
import com.oblator.swit.smartqlinker.SenceActivity;
import com.oblator.swit.smartqlinker.SenceEditerDeviceActivity;
import com.oblator.swit.smartqlinker.SmartQlinkerDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.DeviceStandIn;
import standin.IrFrames;

/** Job 20, the IR part: learned IR keys picked for a scene through IrSceneActivity, and the scene run sends them. */
@RunWith(RobolectricTestRunner.class)
public class IrSceneTest {
    /**
     * Name of the table the learned keys are stored in: the blaster's MAC with "ir" appended,
     * passed to every findLearningNum lookup.
     */
    private static final String TABLE = IrBench.MAC + "ir";
    private DeviceStandIn standIn;
    private SmartQlinkerDatabase db;
    /**
     * Held only so tearDown can run the tab host's pause step on it; it stays null in tests that
     * never open the scenes tab.
     */
    private SenceActivity sences;

    @Before
    public void setUp() throws Exception {
        standIn = IrBench.start();
        IrBench.found();
        db = SmartQlinkerDatabase.getInstance();
    }

    @After
    public void tearDown() {
        if (sences != null) {
            sences.onMyPause(); // the tab host's part when the tab is left: frees port 8866
        }
        AppHost.closeAll();
        standIn.stop();
    }

    @Test
    public void anIrKeyPickedForASceneIsSentWhenTheSceneRuns() throws Exception {
        IrMainActivity main = IrBench.open();
        IrBench.addRemote(main, 0, "Bedroom AC");
        IrBench.learn(((NewAcFragment) main.fragments.get(0)).offButton, "Bedroom AC");
        // Key index 1 is the off key and index 0 the on key, as the second test reads them, so
        // offSlot is the slot the scene must later send.
        int offSlot = db.findLearningNum("Bedroom AC", 1, TABLE);
        AppHost.closeAll();

        // the scenes tab: add a scene, then edit it from its menu
        sences = AppHost.launch(SenceActivity.class, new Intent());
        sences.onMyResume(); // the tab host's part when the scenes tab is shown
        sences.findViewById(R.id.add_sence_linerlayout).performClick();
        // latestDialog is the prompt the add click opened; its positive button creates the scene
        // under the typed name.
        AlertDialog input = (AlertDialog) AppHost.latestDialog();
        ((EditText) input.findViewById(R.id.input_editText)).setText("Evening");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.pump(50);
        GridView scenes = (GridView) sences.findViewById(R.id.sence_gridview);
        View sceneCell = scenes.getAdapter().getView(0, null, scenes);
        assertEquals("Evening", ((TextView) sceneCell.findViewById(R.id.sence_name)).getText().toString());
        // A long click on the scene's kind area opens its menu, and scene_btn1 in that menu opens
        // the device editor.
        sceneCell.findViewById(R.id.sence_kind).performLongClick();
        AppHost.latestDialog().getWindow().findViewById(R.id.scene_btn1).performClick();
        SenceEditerDeviceActivity editor = (SenceEditerDeviceActivity) AppHost.followNext();

        // the blaster's row opens the IR key picker; the learned "off" key is picked
        GridView devices = (GridView) editor.findViewById(R.id.sence_editer_list_main_menu_gridview);
        View blasterRow = devices.getAdapter().getView(0, null, devices);
        blasterRow.findViewById(R.id.device_light_item_imageview2).performClick();
        IrSceneActivity picker = (IrSceneActivity) AppHost.followNext();
        // Page 0 of the picker is the "Bedroom AC" page, and ir_morepage closes the picker while
        // keeping the pick.
        picker.viewPager.getChildAt(0).findViewById(R.id.ac_off_button).performClick();
        picker.findViewById(R.id.ir_morepage).performClick();
        assertTrue(picker.isFinishing());
        ((CheckBox) blasterRow.findViewById(R.id.sence_light_checkBox)).setChecked(true);
        editor.findViewById(R.id.sence_title_save).performClick();

        // running the scene sends the picked key's code to the blaster
        scenes.getAdapter().getView(0, null, scenes).findViewById(R.id.sence_name).performClick();
        IrBench.until("scene emit", () -> standIn.ir().emits().size() == 1);
        IrFrames.Emit emit = standIn.ir().emits().get(0);
        assertEquals(offSlot, emit.slot);
        assertEquals(standIn.ir().learned(IrBench.MAC, offSlot).intValue(), emit.code);
        // The test ends only after the run's dialog has closed, so the run is over before
        // tearDown.
        IrBench.until("scene run ended", () -> !AppHost.latestDialog().isShowing());
    }

    @Test
    public void eachRemotePageKeepsOneLearnedKeyAndRestoresIt() {
        IrMainActivity main = IrBench.open();
        IrBench.addRemote(main, 0, "Bedroom AC");
        NewAcFragment ac = (NewAcFragment) main.fragments.get(0);
        IrBench.learn(ac.onButton, "Bedroom AC");
        IrBench.learn(ac.offButton, "Bedroom AC");
        IrBench.addRemote(main, 4, "Hall keys");
        ZidingyiFragment custom = (ZidingyiFragment) main.fragments.get(1);
        custom.getView().findViewById(R.id.ir_zidingyi_add).performClick();
        // Adding a custom key first shows custom.progressDialog, so the wait is for a different
        // dialog, the name prompt, to be showing.
        IrBench.until("name dialog", () -> AppHost.latestDialog() != custom.progressDialog && AppHost.latestDialog().isShowing());
        ((AlertDialog) AppHost.latestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.pump(50);
        // Slots for the AC on key (0), the AC off key (1) and the custom page's first key (0 of
        // "Hall keys"), read before the screens close.
        int on = db.findLearningNum("Bedroom AC", 0, TABLE);
        int off = db.findLearningNum("Bedroom AC", 1, TABLE);
        int key = db.findLearningNum("Hall keys", 0, TABLE);
        AppHost.closeAll();

        // The picker takes the blaster's MAC in the "irmac" extra, and every record it makes
        // carries that MAC as its name.
        IrSceneActivity picker = AppHost.launch(IrSceneActivity.class, new Intent().putExtra("irmac", IrBench.MAC));
        View acPage = picker.viewPager.getChildAt(0);
        acPage.findViewById(R.id.ac_mode).performClick(); // not learned: nothing picked
        assertCodes();
        acPage.findViewById(R.id.ac_on_button).performClick();
        assertCodes(on);
        acPage.findViewById(R.id.ac_off_button).performClick(); // another key replaces it
        assertCodes(off);
        acPage.findViewById(R.id.ac_off_button).performClick(); // the picked key again: none
        assertCodes();
        acPage.findViewById(R.id.ac_on_button).performClick();
        // With on picked, ir_morepage closes the picker, and the next launch shows that pick.
        picker.findViewById(R.id.ir_morepage).performClick();

        // opened again, the page shows the pick and a new pick still replaces it; the custom page adds its own
        picker = AppHost.launch(IrSceneActivity.class, new Intent().putExtra("irmac", IrBench.MAC));
        acPage = picker.viewPager.getChildAt(0);
        // The on button keeps the text colour 0xff00ff00 that the page gives a picked key, so the
        // stored pick is shown.
        assertEquals(0xff00ff00, ((TextView) acPage.findViewById(R.id.ac_on_button)).getCurrentTextColor());
        acPage.findViewById(R.id.ac_off_button).performClick();
        // The restored pick counts as this page's key, so off replaces it instead of adding a
        // second record.
        assertCodes(off);
        ListView keys = (ListView) picker.viewPager.getChildAt(1).findViewById(R.id.ir_zidingyi_listview);
        keys.getAdapter().getView(0, null, keys).findViewById(R.id.customize_button).performClick();
        // Picks on different pages sit side by side, one record each: the AC off key first, the
        // custom key second.
        assertCodes(off, key);
    }

    @Test
    public void scenePagesAreBuiltAgainWhenTheScreenTurns() {
        db.insertFileRecord(IrBench.MAC, "Set-top", "0", 2); // as the IR screen stores a new DVB remote
        IrSceneActivity picker = AppHost.launch(IrSceneActivity.class, new Intent().putExtra("irmac", IrBench.MAC));
        IrSceneActivity turned = AppHost.recreate(picker);
        // With only the set-top record stored, the turned picker has a single page, a
        // DVBSceneFragment attached to the new activity.
        IrPageFragmentAdapter pages = (IrPageFragmentAdapter) turned.viewPager.getAdapter();
        assertEquals(1, pages.getCount());
        assertTrue(pages.getItem(0) instanceof DVBSceneFragment);
        assertTrue(pages.getItem(0).isAdded());
    }

    /**
     * Checks SceneManager.scenes against the given codes in order, so a call with no arguments
     * checks that nothing is picked; each record must also carry the blaster's MAC as its name and
     * type 6.
     */
    private static void assertCodes(int... codes) {
        assertEquals(codes.length, SceneManager.scenes.size());
        for (int i = 0; i < codes.length; i++) {
            SceneRecord record = (SceneRecord) SceneManager.scenes.get(i);
            assertEquals(codes[i], record.code);
            assertEquals(IrBench.MAC, record.name);
            assertEquals(6, record.type);
        }
    }
}
