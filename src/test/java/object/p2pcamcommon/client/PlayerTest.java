/*
 * Exercises the player opened on the first camera (CAM1) in the camera list. It covers pan, tilt,
 * preset and quality commands as the camera hears them, snapshot and recording and what they
 * store, leaving the player and losing the camera, sound and talk, and JPEG frames. setUp starts
 * the client and opens the player before each test; tearDown closes the screens and then sends
 * CAM1 one more camera control. Commands are checked through NativeCaller.heard(), counted from a
 * mark taken before the test's actions, and stored files through CameraDbManager's picture and
 * video queries.
 */
package object.p2pcamcommon.client;

import static object.p2pcamcommon.client.PlayerScreens.CAM1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;

import com.example.helloworld.AllPictureActivity;
import com.oblator.swit.smartqlinker.AppHost;
import com.oblator.swit.smartqlinker.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import object.p2pipcam.db.CameraDbManager;
import object.p2pipcam.nativecaller.NativeCaller;

/** Job 38: the player opened from the camera list (PlayActivitySport), its commands, snapshot and recording. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerTest {
    private PlayerScreens app;
    private PlayActivitySport player;

    @Before
    public void setUp() throws Exception {
        app = new PlayerScreens();
        app.start();
        player = app.openPlayer(0);
    }

    @After
    public void tearDown() throws Exception {
        app.close();
        // Runs after close(), once no player is left. The quality test makes the player send
        // control 6 with 20, and this call sends control 6 with 10.
        NativeCaller.PPPPCameraControl(CAM1, 6, 10);
    }

    private View tool(int id) {
        // Looks the button up inside the view pager's pages.
        return player.viewPager.findViewById(id);
    }

    @Test
    public void tappedCameraPlaysAndTakesPanTiltAndPresets() throws Exception {
        assertTrue("the picture changes", PlayerScreens.changes(player.glSurfaceView));
        // Only commands heard after this mark are compared, so those sent while the player opened
        // do not count.
        int mark = NativeCaller.heard().size();
        // hold sends a press and a release 100 ms apart on the up arrow.
        PlayerScreens.hold(player.viewPager.findViewById(R.id.play_page_up));
        tool(R.id.play_tool_menu).performClick();
        player.menuPopup.getContentView().findViewById(R.id.play_menu_steps).performClick();
        player.presetPopup.getContentView().findViewById(R.id.play_step_left).performClick();
        player.menuPopup.getContentView().findViewById(R.id.play_menu_quality).performClick();
        player.qualityPopup.getContentView().findViewById(R.id.play_quality_250).performClick();
        // The hold, the step and the quality choice together give five commands. The wait ends
        // once all five are heard, and then the whole list is compared in order.
        assertTrue(ClientScreens.waitFor(() -> PlayerScreens.heardSince(mark).size() == 5));
        assertEquals(List.of("PPPPPTZControl " + CAM1 + " 1110", "PPPPPTZControl " + CAM1 + " 1111",
                "PPPPPTZControl " + CAM1 + " 6", "PPPPCameraControl " + CAM1 + " 13 250",
                "PPPPCameraControl " + CAM1 + " 6 20"), PlayerScreens.heardSince(mark));
    }

    @Test
    public void snapshotShowsInTheLocalPicturesAndRecordingIsWritten() throws Exception {
        // Today's date in the form the picture list shows its days; the locale is fixed so the
        // digits do not vary.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        tool(R.id.play_tool_snapshot).performClick();
        tool(R.id.play_tool_record).performClick();
        // About a second of stream is recorded between the two record clicks.
        AppHost.pump(1000);
        tool(R.id.play_tool_record).performClick();
        CameraDbManager db = CameraDbManager.getInstance(player);
        // The counts are polled until CAM1 has exactly one picture row and one video row.
        assertTrue(ClientScreens.waitFor(() -> count(db.queryPictures(CAM1)) == 1 && count(db.queryVideos(CAM1)) == 1));
        assertEquals(player.getString(R.string.picture_saved), ShadowToast.getTextOfLatestToast());

        Cursor video = db.queryVideos(CAM1);
        video.moveToFirst();
        // The recording begins with a 'V' byte and two big-endian ints: 115200 (320*240*3/2), then
        // the width 320.
        try (DataInputStream in = new DataInputStream(new FileInputStream(video.getString(0)))) {
            assertEquals('V', in.readByte());
            assertEquals(320 * 240 * 3 / 2, in.readInt());
            assertEquals(320, in.readInt());
        }
        video.close();

        app.list.findViewById(R.id.camera_pictures_button).performClick();
        Activity pictures = AppHost.awaitNext(1000);
        // The pictures list must hold a row with today's date. Its first day must open
        // AllPictureActivity with the one snapshot, which decodes 320 pixels wide.
        assertTrue(AppHost.texts(pictures.getWindow().getDecorView()).contains(day));
        Activity day1 = PlayerScreens.tapItem(pictures, R.id.local_picture_list_view, 0);
        List<String> paths = day1.getIntent().getStringArrayListExtra("list");
        assertEquals(AllPictureActivity.class, day1.getClass());
        assertEquals(1, paths.size());
        assertEquals(320, BitmapFactory.decodeFile(paths.get(0)).getWidth());
    }

    private static int count(Cursor cursor) {
        // Closing here lets the poll above call queryPictures and queryVideos again and again
        // without leaving cursors open.
        int n = cursor.getCount();
        cursor.close();
        return n;
    }

    @Test
    public void leavingSavesTheListPictureAndALostCameraClosesThePlayer() throws Exception {
        player.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(ClientScreens.waitFor(player::isFinishing));
        assertEquals("back asks for no recordings", Activity.RESULT_CANCELED, shadowOf(player).getResultCode());
        File picture = new File(Environment.getExternalStorageDirectory(), "AMYPIC/picid/" + CAM1 + ".jpg");
        // The list picture is written to AMYPIC/picid/ plus the camera id plus .jpg; the wait
        // allows it to appear after the player has finished.
        assertTrue(ClientScreens.waitFor(picture::exists));
        // The result is handed to the list by hand. After that, the list's first camera must show
        // a picture 70 pixels wide.
        shadowOf(app.list).receiveResult(player.getIntent(), Activity.RESULT_CANCELED, null);
        assertEquals("the list shows the saved picture", 70,
                IpcamClientActivity.sCameraAdapter.getCamera(0).getBitmap().getWidth());

        PlayActivitySport again = app.openPlayer(0);
        // Rebooting the camera must make the reopened player finish and show the unreachable
        // toast.
        NativeCaller.PPPPRebootDevice(CAM1);
        assertTrue("the player closes", ClientScreens.waitFor(again::isFinishing));
        assertEquals(again.getString(R.string.player_p2p_unreachable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listenPlaysTheCameraSoundAndTalkWaitsForItsStart() throws Exception {
        AtomicInteger played = new AtomicInteger();
        // Counts every byte the app writes to any AudioTrack. The listener is registered
        // statically, so the finally block removes it before later tests run.
        ShadowAudioTrack.OnAudioDataWrittenListener speaker = (track, data, format) -> played.addAndGet(data.length);
        ShadowAudioTrack.addAudioDataListener(speaker);
        try {
            tool(R.id.play_tool_listen).performClick();
            // More than 3200 bytes must play before listening is switched off.
            assertTrue("the camera's sound plays", ClientScreens.waitFor(() -> played.get() > 3200));
            tool(R.id.play_tool_listen).performClick();
            // The first 300 ms let writes already under way finish; the count must then stay the
            // same over the next 300 ms.
            AppHost.pump(300);
            int stopped = played.get();
            AppHost.pump(300);
            assertEquals(stopped, played.get());
        } finally {
            ShadowAudioTrack.removeAudioDataListener(speaker);
        }

        tool(R.id.play_tool_talk).performClick();
        // A second tap right after the first is refused with the talk_busy toast, and talking goes
        // on.
        tool(R.id.play_tool_talk).performClick();
        AppHost.pump(50);
        assertEquals(player.getString(R.string.talk_busy), ShadowToast.getTextOfLatestToast());
        assertTrue(player.isTalking);
        // After 1100 ms, a tap ends talking.
        AppHost.pump(1100);
        tool(R.id.play_tool_talk).performClick();
        assertFalse(player.isTalking);
    }

    @Test
    public void jpegFramesShowAsPicturesAndABrokenOneIsSkipped() throws Exception {
        Bitmap red = Bitmap.createBitmap(64, 48, Bitmap.Config.RGB_565);
        red.eraseColor(0xFFFF0000);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        byte[] data = jpeg.toByteArray();
        com.example.helloworld.OblatorBridgeService.setIpPlayInterface(null); // the camera's own frames stop
        // The 200 ms pump lets frames already queued drain before the test's own frames are fed
        // in.
        AppHost.pump(200);
        // The three bytes are not a JPEG. This frame must be skipped without blocking the next
        // frame, a real 64x48 JPEG.
        player.onVideoData(CAM1, new byte[] {1, 2, 3}, 3, 64, 48, 1);
        AppHost.pump(100);
        player.onVideoData(CAM1, data, data.length, 64, 48, 2);
        AppHost.pump(100);
        Bitmap shown = PlayerScreens.shown(player.portraitImage);
        assertNotNull("the JPEG frame shows", shown);
        assertEquals(View.VISIBLE, player.portraitImage.getVisibility());
        // The centre pixel is checked with loose bounds because JPEG compression shifts the red
        // slightly.
        int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        assertTrue("red", Color.red(pixel) > 200 && Color.green(pixel) < 40 && Color.blue(pixel) < 40);
    }
}
