/*
 * Checks that integer literals the app code uses as resource ids still resolve to the string and
 * animation resources they were written for. Any change in resource numbering that moves one of
 * these literals makes an assertion fail.
 */
package com.oblator.swit.smartqlinker;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The code writes some resource ids as numbers: they must still name the resources they meant. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void numericIdsWrittenInTheCodeKeepTheirResources() {
        Context context = RuntimeEnvironment.getApplication();
        // The literal is compared with the value reached through R, or with a fixed text.
        assertEquals(context.getString(R.string.press_back_exit), context.getString(2131296331));
        assertEquals("Wellington", context.getString(2131296431));
        assertEquals("Midway", context.getString(2131296403));
        // getResourceEntryName gives the resource's own name, so the animation ids are checked by
        // name.
        assertEquals("zoom_in", context.getResources().getResourceEntryName(2130968598));
        assertEquals("slide_out_left", context.getResources().getResourceEntryName(2130968596));
    }
}
