/*
 * Exercises the backup and restore buttons of the config screen against real files under AMYPIC on
 * the emulated external storage. The backup helper names and confirms a file, and openRestoreList
 * opens the chooser whose rows restore on click and delete in edit mode. The first test runs a
 * backup, a refused overwrite, a restore and a delete, in that order, on one file. The second
 * writes a file by hand to test how IR records are parsed.
 */
package com.velmevan.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.ListView;

import com.oblator.swit.smartqlinker.AppHost;
import com.oblator.swit.smartqlinker.R;
import com.oblator.swit.smartqlinker.SmartQlinkerDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Job 27: backup to AMYPIC/<name>.info, restore from the chosen file, delete backup files. */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest extends ConfigTab {

    private SmartConfigActivityDemo config;

    private void backup(String name) {
        config.findViewById(R.id.backupdata_btn).performClick();
        // The name goes into the field the screen keeps for its input dialog, and the positive
        // button then writes AMYPIC/<name>.info.
        config.dialogEdit.setText(name);
        ConfigTab.press(DialogInterface.BUTTON_POSITIVE);
    }

    private ListView openRestoreList() {
        config.findViewById(R.id.recoverydata_btn).performClick();
        // Lets the file list load before its view is looked up.
        AppHost.pump(100);
        return (ListView) ConfigTab.inDialog(R.id.alarmswitch_data_list);
    }

    @Test
    public void backupChangeRestoreThenDelete() throws Exception {
        homeData();
        config = ConfigTab.open();
        SmartQlinkerDatabase db = SmartQlinkerDatabase.getInstance();
        backup("home1");
        File file = new File(Environment.getExternalStorageDirectory(), "AMYPIC/home1.info");
        assertEquals(4, Files.readAllLines(file.toPath()).size());
        assertTrue(AppHost.texts(AppHost.latestDialog().getWindow().getDecorView()).contains(file.getPath()));
        ConfigTab.inDialog(R.id.backup_ok).performClick();

        db.deleteControl(DIMMER);
        db.setName(LIGHT, "Hall", (byte) 0);
        // Same name again: the toast and the unchanged four lines show the file is not
        // overwritten, so the restore below brings back the first snapshot.
        backup("home1");
        assertEquals("file is already exist", ShadowToast.getTextOfLatestToast());
        assertEquals(4, Files.readAllLines(file.toPath()).size());

        ListView list = openRestoreList();
        assertEquals(1, list.getCount());
        shadowOf(list).performItemClick(0);
        assertTrue(db.hasControlMac(DIMMER));
        assertEquals("Kitchen", db.getName1(LIGHT));
        assertTrue(db.hasScene("Evening"));
        assertTrue(AppHost.texts(AppHost.latestDialog().getWindow().getDecorView()).contains("Recovery data ok，please restart"));

        list = openRestoreList();
        // Edit mode puts a delete button on each row, and the pump lets the rows redraw before the
        // first one is used.
        ConfigTab.inDialog(R.id.alarmswitch_edit).performClick();
        AppHost.pump(100);
        list.getChildAt(0).findViewById(R.id.delete_file).performClick();
        AppHost.pump(100);
        assertFalse(file.exists());
        assertEquals(0, list.getCount());
    }

    /** IR devices (05) and learned keys (06) are split at '-', '&' and '@'; the last record of a line counts too. */
    @Test
    public void restoreReadsIrDevicesAndKeys() throws Exception {
        config = ConfigTab.open();
        File file = new File(Environment.getExternalStorageDirectory(), "AMYPIC/ir.info");
        // In the 06 line the first '@' field is the number returned for a key and the third is the
        // index queried: 05@01@00 gives 5 for index 0, and 06@01@01 gives 6 for index 1.
        Files.write(file.toPath(), ("05/06:00-Bedroom&01-Living&/irswitch:ACCF23A10006/00\n"
                + "06/06:05@01@00@07@Bedroom@power&06@01@01@08@Living@mute&/irswitch:ACCF23A10006ir/01\n")
                .getBytes(StandardCharsets.UTF_8));
        shadowOf(openRestoreList()).performItemClick(0);
        SmartQlinkerDatabase db = SmartQlinkerDatabase.getInstance();
        assertTrue(db.hasFileRecord("ACCF23A10006", "Bedroom"));
        assertTrue(db.hasFileRecord("ACCF23A10006", "Living"));
        assertEquals(5, db.findLearningNum("Bedroom", 0, "ACCF23A10006ir"));
        assertEquals(6, db.findLearningNum("Living", 1, "ACCF23A10006ir"));
    }
}
