/*
 * Drives the SD-card recording screens. One test goes from the player's menu, through the camera
 * list, to the recording list and then plays a recording. The other launches the recording list
 * directly for the off-line camera and waits for it to time out. setUp starts the client up to the
 * camera list before each test, and tearDown closes it. Recording file names are expected to begin
 * with yyyyMMddHHmmss digits, which the assertions turn into the group dates and the player's
 * title.
 */
package object.p2pcamcommon.client;

import static object.p2pcamcommon.client.PlayerScreens.CAM1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.oblator.swit.smartqlinker.AppHost;
import com.oblator.swit.smartqlinker.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * Job 40: the camera's SD-card recordings by date (PlayBackTFActivity), opened from the player's menu, and one of
 * them played (PlayBackActivity).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlaybackTest {
    private PlayerScreens app;

    @Before
    public void setUp() throws Exception {
        app = new PlayerScreens();
        app.start();
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    /**
     * Starts the recording list without the player, passing the extras cameraid and camera_name.
     */
    private static PlayBackTFActivity open(String did) {
        return AppHost.launch(PlayBackTFActivity.class,
                new Intent().putExtra("cameraid", did).putExtra("camera_name", "Hall"));
    }

    @Test
    public void thePlayersRecordingsListTheCamerasFilesByDateAndOneOpens() throws Exception {
        PlayActivitySport player = app.openPlayer(0);
        player.viewPager.findViewById(R.id.play_tool_menu).performClick();
        player.menuPopup.getContentView().findViewById(R.id.play_menu_recordings).performClick();
        assertTrue(ClientScreens.waitFor(player::isFinishing));
        // Robolectric does not deliver a finished activity's result to its caller on its own, so
        // the player's result code and intent are handed to the camera list here; the list is then
        // expected to open the recording list.
        shadowOf(app.list).receiveResult(player.getIntent(), shadowOf(player).getResultCode(),
                shadowOf(player).getResultIntent());
        PlayBackTFActivity files = (PlayBackTFActivity) AppHost.awaitNext(1000);
        assertTrue(ClientScreens.waitFor(() -> files.loaded));
        assertFalse(files.progressDialog.isShowing());
        // Three dates with three files each; a name's first eight digits must match its group's
        // date, e.g. a name starting 20240102 belongs under 2024-01-02.
        assertEquals(3, files.fileAdapter.getGroupCount());
        for (int g = 0; g < 3; g++) {
            String date = files.fileAdapter.getGroupInfo(g)[0];
            assertEquals("3", files.fileAdapter.getGroupInfo(g)[1]);
            for (int c = 0; c < 3; c++) {
                String name = files.fileAdapter.getChildText(g, c);
                assertEquals(date, name.substring(0, 4) + "-" + name.substring(4, 6) + "-" + name.substring(6, 8));
            }
        }
        // Expanding group 0 must put its date in the hint view.
        files.fileListView.expandGroup(0);
        assertEquals(files.fileAdapter.getGroupInfo(0)[0], files.hintView.getText().toString());

        String name = files.fileAdapter.getChildText(0, 1);
        shadowOf(files.fileListView).populateItems();
        // With group 0 expanded, the flat positions are 0 for its header, 1 for child 0 and 2 for
        // child 1, so position 2 is the file read into name.
        files.fileListView.performItemClick(files.fileListView.getChildAt(2), 2, 0);
        PlayBackActivity play = (PlayBackActivity) AppHost.awaitNext(1000);
        assertEquals(name, play.pictureName);
        // The title is the camera name, two spaces, then the name's digits as yyyy-MM-dd HH:mm:ss.
        assertEquals("Hall  " + name.substring(0, 4) + "-" + name.substring(4, 6) + "-" + name.substring(6, 8) + " "
                + name.substring(8, 10) + ":" + name.substring(10, 12) + ":" + name.substring(12, 14),
                play.titleText.getText().toString());
        // The recording must show a first frame and then a different one.
        assertTrue("the recording plays", ClientScreens.waitFor(() -> PlayerScreens.shown(play.imageView) != null)
                && PlayerScreens.changes(play.imageView));
    }

    @Test
    public void aCameraThatDoesNotAnswerEndsTheWaitWithTheEmptyView() throws Exception {
        // CAM3 is the camera stored off line, so no file list arrives.
        PlayBackTFActivity files = open(PlayerScreens.CAM3);
        AppHost.pump(500);
        assertTrue(files.progressDialog.isShowing());
        // Half a second in, the dialog still shows; ten seconds of main-looper time are enough for
        // the wait to end and the empty view to replace the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(files.progressDialog.isShowing());
        assertEquals(View.VISIBLE, files.emptyView.getVisibility());
        assertEquals(View.GONE, files.fileListView.getVisibility());
    }
}
