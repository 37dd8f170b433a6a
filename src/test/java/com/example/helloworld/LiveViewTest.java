/*
 * Checks the live view of a camera added to the device list: that it starts, that its picture
 * changes between frames, and which NativeCaller commands a swipe, the mirror button and the
 * resolution button send. A second test adds the camera with the password "wrong" and expects the
 * wrong-password text both as a toast and in the live view's status line, with live view never
 * started.
 */
package com.example.helloworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.oblator.swit.smartqlinker.AppHost;
import com.oblator.swit.smartqlinker.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import object.p2pipcam.nativecaller.NativeCaller;

/** Job 32: the live view of a camera in the device list, its frames and its controls; a wrong password. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveViewTest {
    @Rule
    public final CameraScreens app = new CameraScreens();

    /**
     * A view's frame is read from its background bitmap; the cast fails if the background is not a
     * BitmapDrawable.
     */
    private static Bitmap shown(View view) {
        return ((BitmapDrawable) view.getBackground()).getBitmap();
    }

    @Test
    public void liveViewShowsFramesAndSendsControls() throws Exception {
        app.addCamera("admin");
        MyFragment live = app.openLiveView();
        assertTrue(live.liveStarted);
        Bitmap first = shown(live.glView);
        AppHost.pump(400);
        // The first bitmap was taken before 400 ms of running, so a different later one shows that
        // frames keep arriving.
        assertFalse("the picture changes", first.sameAs(shown(live.glView)));
        assertEquals("QVGA", ((android.widget.Button) live.rootView.findViewById(R.id.resolution)).getText());

        int mark = NativeCaller.heard().size();
        // A drag from (300,100) to (40,110), mostly leftward; it yields the single PTZ command
        // checked first.
        CameraScreens.swipe(live.rootView, 300, 100, 40, 110);
        live.rootView.findViewById(R.id.ptz_hori_mirror).performClick();
        live.rootView.findViewById(R.id.resolution).performClick();
        // Polls until frames arrive 1280 wide after the resolution tap; the commands are read only
        // after that.
        assertTrue("frames come at the new size", CameraScreens.waitFor(() -> live.frameWidth == 1280));
        List<String> heard = CameraScreens.heardSince(mark);
        // The entries come in tap order: swipe, mirror, resolution.
        assertEquals("PPPPPTZControl " + CameraScreens.CAM + " 6", heard.get(0));
        assertEquals("PPPPCameraControl " + CameraScreens.CAM + " 5 2", heard.get(1));
        assertEquals("PPPPCameraControl " + CameraScreens.CAM + " 0 3", heard.get(2));
    }

    @Test
    public void wrongPasswordShowsTheCameraError() throws Exception {
        app.addCamera("wrong");
        app.cameraRow().findViewById(R.id.device_light_item_imageview2).performClick();
        String error = app.list.getString(R.string.pwdwrong);
        // The waitFor result is not asserted here; the equality checks below fail instead if the
        // toast never came.
        CameraScreens.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        MyFragment live = app.live();
        assertEquals(error, live.statusText.getText().toString());
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        // With the password refused, the live view must not count as started.
        assertFalse(live.liveStarted);
    }
}
