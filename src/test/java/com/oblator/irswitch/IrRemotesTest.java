package com.oblator.irswitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.oblator.swit.smartqlinker.AppHost;
import com.oblator.swit.smartqlinker.CC3XSplashScreen;
import com.oblator.swit.smartqlinker.LBTabActivity;
import com.oblator.swit.smartqlinker.R;
import com.oblator.swit.smartqlinker.SmartQlinkerDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.DeviceStandIn;

/** Job 23: the IR blaster's remotes: list, add, delete, from the start. */
@RunWith(RobolectricTestRunner.class)
public class IrRemotesTest {
    /**
     * Created in setUp for each test and stopped in tearDown.
     */
    private DeviceStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = IrBench.start();
    }

    @After
    public void tearDown() {
        AppHost.closeAll();
        standIn.stop();
    }

    @Test
    public void addSwitchAndDeleteRemotes() throws Exception {
        IrMainActivity main = openFromTheStart();
        // The second argument picks the page type: 0 gives a NewAcFragment page and 4 a
        // ZidingyiFragment page, as the asserts below check, and the title shows the remote added
        // last.
        IrBench.addRemote(main, 0, "Bedroom AC");
        IrBench.addRemote(main, 4, "Hall keys");
        assertEquals(2, main.fragments.size());
        assertTrue(main.fragments.get(0) instanceof NewAcFragment);
        assertTrue(main.fragments.get(1) instanceof ZidingyiFragment);
        assertEquals("Hall keys", main.titleView.getText().toString());
        ListView menu = (ListView) main.findViewById(R.id.ir_left_listview);
        // One drawer row per remote, in the order they were added.
        assertEquals(2, menu.getAdapter().getCount());

        // a drawer row opens its page and the title follows
        menu.performItemClick(row(menu, 0), 0, 0);
        // The pump lets the posted page change and the title update run before the asserts read
        // them.
        AppHost.pump(100);
        assertEquals(0, main.viewPager.getCurrentItem());
        assertEquals("Bedroom AC", main.titleView.getText().toString());

        // a name this blaster already has is refused and the add screen stays
        IrAddActivity again = IrBench.addRemote(main, 1, "Hall keys");
        assertFalse(again.isFinishing());
        assertEquals(main.getString(R.string.deviceexist), ShadowToast.getTextOfLatestToast());
        assertEquals(2, main.fragments.size());

        // long-press the first remote, delete: page, row and title go together
        menu.getOnItemLongClickListener().onItemLongClick(menu, row(menu, 0), 0, 0);
        main.dialog.getWindow().findViewById(R.id.ir_delete).performClick();
        AppHost.pump(100);
        // After the delete the remaining page moves to index 0, and deviceNames shifts with it.
        assertEquals(1, main.fragments.size());
        assertTrue(main.fragments.get(0) instanceof ZidingyiFragment);
        assertEquals(1, menu.getAdapter().getCount());
        assertEquals("Hall keys", main.titleView.getText().toString());
        assertEquals("Hall keys", main.deviceNames[0]);

        // the remotes are stored: the screen opened again shows what is left
        AppHost.closeAll();
        // The new screen's single page and the missing database record together show the delete
        // was stored, not only shown.
        IrMainActivity reopened = IrBench.open();
        assertEquals(1, reopened.fragments.size());
        assertEquals("Hall keys", reopened.titleView.getText().toString());
        assertFalse(SmartQlinkerDatabase.getInstance().hasFileRecord(IrBench.MAC, "Bedroom AC"));
    }

    @Test
    public void pagesAreBuiltAgainWhenTheScreenTurns() {
        // This test skips the start path: IrBench.found() and then IrBench.open() bring up the IR
        // screen directly.
        IrBench.found();
        IrMainActivity main = IrBench.open();
        IrBench.addRemote(main, 0, "Bedroom AC");
        // Type 3 gives a NewMusicFragment page, checked at index 1 after recreation.
        IrBench.addRemote(main, 3, "Hi-fi");
        // recreate returns a new activity, whose fragments list must hold both remotes again with
        // each page attached, which isAdded checks.
        IrMainActivity turned = AppHost.recreate(main);
        assertEquals(2, turned.fragments.size());
        assertTrue(turned.fragments.get(1) instanceof NewMusicFragment);
        assertTrue(((NewMusicFragment) turned.fragments.get(1)).isAdded());
    }

    /** The start: splash, tab host, a refresh of the device list finds the blaster, a tap on its cell opens the IR screen. */
    private static IrMainActivity openFromTheStart() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("start", Context.MODE_PRIVATE).edit().putBoolean("START", false).commit(); // guide done
        // Reports a connected Wi-Fi network as the active one before the splash starts.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppHost.launch(CC3XSplashScreen.class, new Intent(app, CC3XSplashScreen.class));
        // Waits up to 15 s for the splash to hand over to the tab host.
        LBTabActivity tabs = (LBTabActivity) AppHost.awaitNext(15000);
        // The tab host keeps its embedded device-list screen in the private field currentActivity,
        // read by reflection because the test needs that screen's views.
        Activity list = ReflectionHelpers.getField(tabs, "currentActivity");
        list.findViewById(R.id.device_reflash).performClick();
        GridView grid = (GridView) list.findViewById(R.id.main_menu_gridview);
        // Waits until the grid holds exactly one cell and the latest dialog is no longer showing.
        IrBench.until("blaster found", () -> grid.getAdapter().getCount() == 1 && !AppHost.latestDialog().isShowing());
        // Measuring and laying out the grid at 480 by 800 creates its child views, which
        // getChildAt(0) needs.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        grid.getChildAt(0).findViewById(R.id.device_ir_item_imageview2).performClick();
        new Instrumentation().callActivityOnPause(tabs); // the system pauses the tabs before the next screen
        // Waits up to 2 s for the IR screen that the cell tap starts.
        return (IrMainActivity) AppHost.awaitNext(2000);
    }

    /**
     * Builds a fresh row view from the adapter, with no view to reuse, so item clicks need no
     * layout pass of the drawer list.
     */
    private static View row(ListView menu, int position) {
        return menu.getAdapter().getView(position, null, menu);
    }
}
