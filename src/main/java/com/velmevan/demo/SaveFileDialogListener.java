/*
 * Backs up the app's tables to a file named from the dialog text, in the AMYPIC folder on external
 * storage. It rejects an empty name and any existing file. On success it writes exportLines to
 * that path and shows the backup dialog with the full path.
 */
package com.velmevan.demo;

import android.content.DialogInterface;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.oblator.swit.smartqlinker.AppConfig;
import com.oblator.swit.smartqlinker.R;

import java.io.File;
import java.io.IOException;

class SaveFileDialogListener
implements android.content.DialogInterface.OnClickListener {

  SaveFileDialogListener(SmartConfigActivityDemo smartconfigactivitydemo) {
    super();
    activity = smartconfigactivitydemo;
  }

  public void onClick(DialogInterface dialoginterface, int i) {
    String s = activity.dialogEdit.getText().toString();
    File file = Environment.getExternalStorageDirectory();
    activity.hideKeyboard();
    // An empty name returns after hiding the keyboard, leaving exportLines and storage untouched.
    if(s.length() <= 0)
      return;
    String s1;
    if(AppConfig.debugMode) {
      // Both branches build the same path; for example, the name "home" gives the storage root
      // followed by /AMYPIC/home.info. Only the other branch logs the path.
      s1 = (new StringBuilder()).append(file.toString()).append("/AMYPIC/").append(s).append(".info").toString();
    } else {
      s1 = (new StringBuilder()).append(file.toString()).append("/AMYPIC/").append(s).append(".info").toString();
      Log.d("fileNameNew", (new StringBuilder()).append("").append(s1).toString());
    }
    // An existing file is never overwritten: the method shows a toast and returns before any table
    // is exported.
    if((new File(s1)).exists()) {
      Toast.makeText(activity, "file is already exist", 0).show();
      return;
    }
    // The control, scene, per-scene and IR tables are all exported into exportLines before any file
    // work starts.
    activity.exportControlTable(activity.exportLines);
    activity.exportSenceTable(activity.exportLines, activity.pendingLines);
    // Loops over the first senceCount entries of pendingLines, the array passed to
    // exportSenceTable on the line before.
    for(int j = 0; j < activity.senceCount; j++)
      activity.exportSceneTable(activity.exportLines, activity.pendingLines[j]);

    activity.exportIrTable(activity.exportLines);
    File file1 = new File(s1);
    boolean flag1;
    try
    {
      flag1 = file1.createNewFile();
    }
    catch(IOException e) {
      e.printStackTrace();
      Toast.makeText(activity, "file create failed", 0).show();
      flag1 = false;
    }
    // Returns only when the file neither exists nor could be created. Otherwise the empty file is
    // deleted, and appendLinesToFile writes exportLines to that path.
    if(!file1.exists() && !flag1) {
      return;
    } else {
      Log.d("fileTest", "test========q=");
      file1.delete();
      activity.appendLinesToFile(s1, activity.exportLines);
      // Passes the full path as the dialog message and false as the last argument, where the area
      // change passes true.
      activity.showBackupDialog(s1, R.string.saveok, false);
      return;
    }
  }

  final SmartConfigActivityDemo activity;
}
