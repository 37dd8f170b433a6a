/*
 * Tests the four-camera view reached from the list's four button. Tiles are filled by picking
 * cameras from its side list; they play frames and open PlayActivity by popup or by long press.
 * PlayerScreens, created in setUp and closed in tearDown, starts the client with CAM1 (shown as
 * Hall), CAM2 (Door) and an offline third camera, and supplies helpers that read what a view shows
 * and whether it keeps changing. Tile state is read directly from the view's fields (frameBitmapN,
 * playingDids, playingCount, image tags), and native traffic is read from NativeCaller.heard().
 */
package object.p2pcamcommon.client;

import static object.p2pcamcommon.client.PlayerScreens.CAM1;
import static object.p2pcamcommon.client.PlayerScreens.CAM2;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.database.Cursor;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;

import com.oblator.swit.smartqlinker.AppHost;
import com.oblator.swit.smartqlinker.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import object.p2pipcam.db.CameraDbManager;
import object.p2pipcam.nativecaller.NativeCaller;

/** Job 39: the four-camera view, its tiles and the player it opens (PlayActivity). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FourViewTest {
    private PlayerScreens app;
    private IpcamClientActivityFour four;

    @Before
    public void setUp() throws Exception {
        // Starts the client, taps the four button and keeps the screen that opens.
        app = new PlayerScreens();
        app.start().findViewById(R.id.camera_four_button).performClick();
        four = (IpcamClientActivityFour) AppHost.awaitNext(1000);
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    /**
     * Taps one row of the view's camera list; each pick fills the next free tile.
     */
    private void pick(int position) throws Exception {
        PlayerScreens.tapItem(four, R.id.four_camera_list, position);
    }

    @Test
    public void twoTilesPlayAndATileOpensThePlayer() throws Exception {
        // Picking rows 0 then 1 fills tiles 1 and 2 in that order, which is also the order of
        // playingDids.
        pick(0);
        pick(1);
        assertTrue("tile 1 shows Hall", ClientScreens.waitFor(() -> four.frameBitmap1 != null)
                && PlayerScreens.changes(four.previewImage1));
        assertTrue("tile 2 shows Door", ClientScreens.waitFor(() -> four.frameBitmap2 != null)
                && PlayerScreens.changes(four.previewImage2));
        assertEquals(List.of(CAM1, CAM2), four.playingDids);

        // Tapping a playing tile opens a popup, and its play button starts PlayActivity for that
        // tile's camera.
        four.previewImage2.performClick();
        four.popupWindow.getContentView().findViewById(R.id.four_play).performClick();
        PlayActivity player = (PlayActivity) AppHost.awaitNext(4000);
        assertEquals(CAM2, player.sessionId);
        // The title is a string resource followed by "---" and the camera's name.
        assertEquals(four.getString(2131296569) + "---Door", AppHost.texts(player.findViewById(R.id.play_four_title)).get(0));
        View picture = player.findViewById(R.id.play_four_gl);
        assertTrue("the player shows Door", ClientScreens.waitFor(() -> PlayerScreens.shown(picture) != null)
                && PlayerScreens.changes(picture));

        // back: the player closes and the four-view starts its tiles' streams again
        player.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(ClientScreens.waitFor(player::isFinishing));
        // The pause and the cancelled result are delivered by hand, so that the four-view runs its
        // return path as it would after a real back press.
        new Instrumentation().callActivityOnPause(player);
        shadowOf(four).receiveResult(four.playIntent, Activity.RESULT_CANCELED, null);
        assertTrue("tile 1 plays again", PlayerScreens.changes(four.previewImage1));
    }

    @Test
    public void longPressOpensThePlayerThatTakesPanTiltAndSnapshots() throws Exception {
        pick(0);
        assertTrue(ClientScreens.waitFor(() -> four.frameBitmap1 != null));
        // A long press opens the player directly, without the popup.
        four.previewImage1.performLongClick();
        PlayActivity player = (PlayActivity) AppHost.awaitNext(2000);
        assertEquals(CAM1, player.sessionId);
        assertTrue(ClientScreens.waitFor(() -> player.isPlaying));

        // Marks the log, so that only the calls caused by the three actions below are checked.
        int mark = NativeCaller.heard().size();
        PlayerScreens.hold(player.findViewById(R.id.play_pad_down));
        player.viewPager.findViewById(R.id.play_tool_menu).performClick();
        player.optionsPopup.getContentView().findViewById(R.id.play_step_right).performClick();
        player.viewPager.findViewById(R.id.play_tool_snapshot).performClick();
        // The hold, the menu's step-right and the snapshot must give exactly these three PTZ
        // calls, in this order, with no other call starting with PPPPPTZ.
        List<String> ptz = List.of("PPPPPTZControl " + CAM1 + " 1112", "PPPPPTZControl " + CAM1 + " 1113",
                "PPPPPTZControl " + CAM1 + " 4");
        assertTrue(ClientScreens.waitFor(() -> PlayerScreens.heardSince(mark).containsAll(ptz)));
        assertEquals(ptz, PlayerScreens.heardSince(mark).stream().filter(h -> h.startsWith("PPPPPTZ")).toList());
        CameraDbManager db = CameraDbManager.getInstance(player);
        // Polls the picture table until exactly one row for CAM1 exists, closing each cursor after
        // counting.
        assertTrue("the snapshot is saved", ClientScreens.waitFor(() -> {
            Cursor c = db.queryPictures(CAM1);
            int n = c.getCount();
            c.close();
            return n == 1;
        }));

        // Exiting asks for confirmation; once confirmed, the camera's picture file must exist in
        // external storage.
        player.findViewById(R.id.play_four_exit).performClick();
        ((AlertDialog) AppHost.latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(ClientScreens.waitFor(player::isFinishing));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "AMYPIC/picid/" + CAM1 + ".jpg").exists());
    }

    @Test
    public void tilesTakeOnlyOnlineCamerasOnce() throws Exception {
        int mark = NativeCaller.heard().size();
        // Tapping an empty tile before any pick only asks for a camera.
        four.previewImage1.performClick();
        assertEquals(four.getString(R.string.four_pick_camera), ShadowToast.getTextOfLatestToast());
        // Row 2 is offline, so it is refused with a toast.
        pick(2);
        assertEquals(four.getString(R.string.camera_offline), ShadowToast.getTextOfLatestToast());
        pick(0);
        // Picking CAM1 a second time does not give it another tile.
        pick(0);
        assertEquals(List.of(CAM1), four.playingDids);
        assertEquals(1, four.previewImage2.getTag());
        String last = "PPPPCameraControl " + CAM1 + " 6 5";
        assertTrue(ClientScreens.waitFor(() -> PlayerScreens.heardSince(mark).contains(last)));
        // The extra pump makes sure no further calls follow the last one expected.
        AppHost.pump(200);
        // One tile's stream set-up is exactly these three camera-control calls, in this order.
        assertEquals("one tile's stream set-up", List.of("PPPPCameraControl " + CAM1 + " 0 1",
                "PPPPCameraControl " + CAM1 + " 13 500", last), PlayerScreens.heardSince(mark));
    }

    @Test
    public void aStoppedOrLostCameraFreesItsTile() throws Exception {
        pick(0);
        pick(1);
        assertTrue(ClientScreens.waitFor(() -> four.frameBitmap2 != null));
        four.previewImage2.performClick();
        // Stopping tile 2 drops the playing count to one, and tile 2 returns to the default
        // picture.
        four.popupWindow.getContentView().findViewById(R.id.four_stop).performClick();
        assertEquals(1, four.playingCount);
        assertEquals(1, four.previewImage2.getTag());
        assertTrue("tile 2 is cleared", ClientScreens.waitFor(() -> PlayerScreens.shown(four.previewImage2) == four.defaultBitmap));

        // Rebooting CAM1 takes it off line. Its tile clears, a toast names the camera, and no
        // camera is left playing.
        NativeCaller.PPPPRebootDevice(CAM1);
        assertTrue("tile 1 is cleared", ClientScreens.waitFor(() -> PlayerScreens.shown(four.previewImage1) == four.defaultBitmap));
        assertEquals("Hall" + four.getString(R.string.four_camera_offline), ShadowToast.getTextOfLatestToast());
        assertEquals(0, four.playingCount);
        assertTrue(four.playingDids.isEmpty());
    }
}
