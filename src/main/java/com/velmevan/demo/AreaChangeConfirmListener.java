package com.velmevan.demo;

import android.view.View;

import com.oblator.swit.smartqlinker.CC3XSplashScreen;
import com.oblator.swit.smartqlinker.R;

class AreaChangeConfirmListener
implements View.OnClickListener {

  AreaChangeConfirmListener(SmartConfigActivityDemo smartconfigactivitydemo) {
    super();
    activity = smartconfigactivitydemo;
  }

  /**
   * The scene table is exported into exportLines before it and each per-scene table are dropped.
   */
  public void onClick(View view) {
    activity.dialog.cancel();
    activity.smartLinker.deleteAllControls();
    activity.lineCount = 0;
    activity.exportSenceTable(activity.exportLines, activity.pendingLines);
    activity.smartLinker.dropTable("sencetable");
    // Only the first senceCount entries of pendingLines are dropped.
    for(int i = 0; i < activity.senceCount; i++)
      activity.smartLinker.dropTable(activity.pendingLines[i]);

    // pendingCount, set by the CancelMode listeners, becomes the saved area.
    CC3XSplashScreen.saveCurrentArea(activity.pendingCount);
    activity.showBackupDialog("Change area successful,please restart", R.string.operationsuccessful, true);
  }

  final SmartConfigActivityDemo activity;
}
