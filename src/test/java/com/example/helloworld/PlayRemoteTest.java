package com.example.helloworld;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.oblator.swit.smartqlinker.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Job 35: the remote playback list shows the recordings on the camera's SD card, by day. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayRemoteTest {
    @Rule
    public final CameraScreens app = new CameraScreens();

    @Test
    public void listsTheCardsRecordingsByDay() throws Exception {
        app.addCamera("admin");
        Activity remote = app.openFromMenu(R.id.camera_btn_video_remote);
        ExpandableListAdapter days = ((ExpandableListView) remote.findViewById(R.id.playremote_list)).getExpandableListAdapter();
        assertEquals(3, days.getGroupCount());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), days.getGroup(0));
        assertEquals(3, days.getChildrenCount(0));
        assertEquals("09:00:00", days.getChild(0, 0));
        assertEquals("17:00:00", days.getChild(0, 2));
        assertEquals(View.GONE, remote.findViewById(R.id.playremote_progress).getVisibility());
        assertEquals(View.GONE, remote.findViewById(R.id.playremote_empty).getVisibility());
    }
}
