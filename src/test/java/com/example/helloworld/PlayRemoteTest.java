/*
 * Opens the remote playback list for a camera added with the password "admin" and checks the days
 * and times it shows from the camera's card. It expects three days, today first with three
 * recordings from 09:00:00 to 17:00:00, and neither the progress view nor the empty view left
 * visible. Tapping today's first recording must start PlayBackActivity with a file name built from
 * today's date and that time, and that screen must then show a frame.
 */
package com.example.helloworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.oblator.swit.smartqlinker.AppHost;
import com.oblator.swit.smartqlinker.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import object.p2pcamcommon.client.PlayBackActivity;

/** Job 35: the remote playback list shows the recordings on the camera's SD card, by day; a tap plays one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayRemoteTest {
    @Rule
    public final CameraScreens app = new CameraScreens();

    @Test
    public void listsTheCardsRecordingsByDay() throws Exception {
        app.addCamera("admin");
        Activity remote = app.openFromMenu(R.id.camera_btn_video_remote);
        // Groups are days as "yyyy-MM-dd" text and children are times as "HH:mm:ss" text; getGroup
        // and getChild return those strings.
        ExpandableListAdapter days = ((ExpandableListView) remote.findViewById(R.id.playremote_list)).getExpandableListAdapter();
        assertEquals(3, days.getGroupCount());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), days.getGroup(0));
        assertEquals(3, days.getChildrenCount(0));
        assertEquals("09:00:00", days.getChild(0, 0));
        assertEquals("17:00:00", days.getChild(0, 2));
        // Both views gone means loading ended with results to show.
        assertEquals(View.GONE, remote.findViewById(R.id.playremote_progress).getVisibility());
        assertEquals(View.GONE, remote.findViewById(R.id.playremote_empty).getVisibility());

        ExpandableListView list = remote.findViewById(R.id.playremote_list);
        list.expandGroup(0);
        shadowOf(list).populateItems();
        // After group 0 is expanded, child view 0 is the day's header and child view 1 its first
        // recording, the 09:00:00 one; the position 1 matches it.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Activity play = AppHost.awaitNext(1000);
        assertEquals(PlayBackActivity.class, play.getClass());
        // 09:00:00 today becomes yyyyMMdd + "090000.h264": the date without dashes, then the time
        // without colons.
        assertEquals(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + "090000.h264",
                play.getIntent().getStringExtra("filename"));
        ImageView frame = play.findViewById(R.id.playback_picture_image);
        // Passes once waitFor sees a drawable set on the playback image view.
        assertTrue("its frames are shown", CameraScreens.waitFor(() -> frame.getDrawable() != null));
    }
}
