package com.velmevan.demo;

import android.os.Handler;
import android.os.Message;

import com.oblator.swit.smartqlinker.ListDeviceActivity;
import com.oblator.swit.smartqlinker.R;

import java.lang.ref.WeakReference;

/**
 * Handles the activity's numbered messages on the thread whose Looper it was created on, and holds
 * the activity only weakly. Message 2 stores sync replies and 9 resends the IR command. Message 52
 * clears local tables and starts a restore broadcast, and 54 and 60 advance or repeat its ticks.
 * Messages 53 and 55 start and track sending of exportLines. Message 61 compares a received MAC
 * with the stored kind-13 schedule, and 62 asks for the device password when they differ.
 */
class SmartConfigHandler extends Handler {

  /**
   * A raw WeakReference, which is why handleMessage casts the result of get().
   */
  WeakReference activityRef;

  public SmartConfigHandler(SmartConfigActivityDemo smartconfigactivitydemo) {
    super();
    activityRef = new WeakReference(smartconfigactivitydemo);
  }

  public void handleMessage(Message message) {
    WeakReference weakreference = activityRef;
    // Every case dereferences the activity directly, so messages arriving after it is gone are
    // dropped.
    SmartConfigActivityDemo smartconfigactivitydemo = (SmartConfigActivityDemo)weakreference.get();
    if(smartconfigactivitydemo == null)
      return;
    switch(message.what) {
    case 2:
      if(smartconfigactivitydemo.deviceSession != null) {
        smartconfigactivitydemo.deviceSession.cancelRetry();
        // The retry timer is always cleared; while sessionActive the replies learned so far are
        // stored (startSync), which then posts 9 to send the discovery again.
        if(smartconfigactivitydemo.sessionActive)
          smartconfigactivitydemo.deviceSession.startSync();
      }
      break;
    // Assumes deviceSession is set; case 2 is the only case that checks it for null.
    case 4:
      smartconfigactivitydemo.deviceSession.cancelLearnWait();
      break;
    case 6:
      smartconfigactivitydemo.showToast(R.string.dotimeout);
      break;
    // The IR command is resent only while sessionActive is true, so clearing that flag stops the
    // resend after startSync posts 9.
    case 9:
      smartconfigactivitydemo.logMessage("\u5904\u7406\u5B8C\u6210\uFF0C\u91CD\u65B0\u53D1\u9001");
      if(smartconfigactivitydemo.sessionActive)
        smartconfigactivitydemo.sendIrCommand("255.255.255.255", 8866);
      break;
    case 40:
      smartconfigactivitydemo.updateProgress();
      break;
    // After clearing the timeout and, while syncFlag is set, restarting the learn broadcast,
    // message 50 also gets the case 51 check below.
    case 50:
      smartconfigactivitydemo.deviceSession.cancelTimeout();
      if(smartconfigactivitydemo.deviceSession.syncFlag)
        smartconfigactivitydemo.deviceSession.startLearnBroadcast();
      // falls through
    case 51:
      // The segment count is sent only when the "msg" int is 1 and scanFlag is on.
      if(message.getData().getInt("msg") == 1 && smartconfigactivitydemo.deviceSession.scanFlag)
        smartconfigactivitydemo.deviceSession.startSearchBroadcast(smartconfigactivitydemo.lineCount);
      break;
    // Starts a restore. msg is the device total as a signed byte; it goes into deviceCount and is
    // brought into 0..255 later in case 54.
    case 52:
    {
      smartconfigactivitydemo.deviceSession.cancelTimeout();
      byte k1 = message.getData().getByte("msg");
      smartconfigactivitydemo.loadSharedMacs();
      smartconfigactivitydemo.smartLinker.deleteAllControls();
      smartconfigactivitydemo.lineCount = 0;
      // The scene table is exported before sencetable is dropped. The loop then drops the first
      // senceCount names in pendingLines, as in the area change.
      smartconfigactivitydemo.exportSenceTable(smartconfigactivitydemo.exportLines, smartconfigactivitydemo.pendingLines);
      smartconfigactivitydemo.smartLinker.dropTable("sencetable");
      for(int j2 = 0; j2 < smartconfigactivitydemo.senceCount; j2++)
        smartconfigactivitydemo.smartLinker.dropTable(smartconfigactivitydemo.pendingLines[j2]);

      // Each MAC in irMacList has two device tables, the MAC itself and the MAC with "ir"
      // appended, for example "A1B2" and "A1B2ir". Both are dropped.
      for(int k2 = 0; k2 < smartconfigactivitydemo.irMacList.size(); k2++)
      {
        String s = (String)smartconfigactivitydemo.irMacList.get(k2);
        smartconfigactivitydemo.smartLinker.dropDeviceTable(s);
        smartconfigactivitydemo.smartLinker.dropDeviceTable((new StringBuilder()).append(s).append("ir").toString());
      }

      // The progress bar goes to 0 of 100 and tickCount to 0, and tick 0 is the first one
      // broadcast.
      smartconfigactivitydemo.progressBar.setProgress(0);
      smartconfigactivitydemo.progressBar.setMax(100);
      smartconfigactivitydemo.deviceCount = k1;
      smartconfigactivitydemo.tickCount = 0;
      smartconfigactivitydemo.deviceSession.startBroadcast((byte)smartconfigactivitydemo.tickCount);
      break;
    }
    case 53:
    {
      byte i1 = message.getData().getByte("msg");
      if(i1 < smartconfigactivitydemo.lineCount && smartconfigactivitydemo.deviceSession.scanFlag)
        smartconfigactivitydemo.startConfigThread(i1);
      break;
    }
    case 54:
    {
      smartconfigactivitydemo.deviceSession.cancelCancelTask();
      // tickCount becomes msg + 1, so msg 49 sets tick 50.
      int l = 1 + message.getData().getInt("msg");
      // Maps a negative byte count back to 0..255; for example, -56 becomes 200.
      if(smartconfigactivitydemo.deviceCount < 0)
        smartconfigactivitydemo.deviceCount = 256 + smartconfigactivitydemo.deviceCount;
      smartconfigactivitydemo.tickCount = l;
      // Percent done; for example, tick 50 of deviceCount 200 gives 25.0. With deviceCount 0 and a
      // positive tick the quotient is infinity, so the finish branch is taken.
      float f4 = 1F * smartconfigactivitydemo.tickCount / smartconfigactivitydemo.deviceCount * 100F;
      if(f4 >= 100F || smartconfigactivitydemo.tickCount >= smartconfigactivitydemo.deviceCount)
      {
        smartconfigactivitydemo.progressBar.setProgress(100);
        smartconfigactivitydemo.progressText.setText(smartconfigactivitydemo.getString(R.string.finish));
        // On completion restartPending is set and no further tick is broadcast.
        smartconfigactivitydemo.restartPending = true;
      } else
      {
        smartconfigactivitydemo.progressBar.setProgress((int)f4);
        smartconfigactivitydemo.progressText.setText((new StringBuilder()).append(smartconfigactivitydemo.getString(R.string.progress)).append(": ").append((int)f4).append("%").toString());
        // Broadcasting the new tick keeps the restore loop going until tickCount reaches
        // deviceCount.
        smartconfigactivitydemo.deviceSession.startBroadcast((byte)smartconfigactivitydemo.tickCount);
      }
      break;
    }
    // msg is the index of the line just sent, so k + 1 lines are done; for example, index 4 of
    // lineCount 10 shows 50%.
    case 55:
    {
      int k = message.getData().getInt("msg");
      float f5;
      // When the last line has been sent, f5 stays 0, and the first condition of the finish test
      // below still passes. lineCount 0 also finishes.
      if(k + 1 < smartconfigactivitydemo.lineCount) {
          f5 = (k + 1) * 1F / smartconfigactivitydemo.lineCount * 100F;
      } else {
          f5 = 0;
      }

      if(k + 1 >= smartconfigactivitydemo.lineCount || f5 >= 100F)
      {
        smartconfigactivitydemo.progressText.setText(smartconfigactivitydemo.getString(R.string.finish));
        smartconfigactivitydemo.progressBar.setProgress(100);
      } else
      {
        smartconfigactivitydemo.progressBar.setProgress((int)f5);
        smartconfigactivitydemo.progressText.setText((new StringBuilder()).append(smartconfigactivitydemo.getString(R.string.progress)).append(": ").append((int)f5).append("%").toString());
      }
      break;
    }
    // Clears the cancel task and, while syncFlag is set, rebroadcasts the current tickCount
    // without advancing it.
    case 60:
      smartconfigactivitydemo.deviceSession.cancelCancelTask();
      if(smartconfigactivitydemo.deviceSession.syncFlag)
        smartconfigactivitydemo.deviceSession.startBroadcast((byte)smartconfigactivitydemo.tickCount);
      break;
    case 61:
    {
      byte abyte2[] = message.getData().getByteArray("msg");
      // Needs at least 12 bytes: the first 6 go to macBytes and the next 6 to ssidBytes. Null or
      // shorter arrays, or a password check already pending, change nothing.
      if(abyte2 != null && abyte2.length >= 12 && !smartconfigactivitydemo.needsPwdSetup) {
          for(int j1 = 0; j1 < 6; j1++)
          {
              smartconfigactivitydemo.macBytes[j1] = abyte2[j1];
              smartconfigactivitydemo.ssidBytes[j1] = abyte2[j1 + 6];
          }
          // needsPwdSetup is cleared only when a kind-13 device exists and its schedule matches
          // the received MAC, which also sets its net kind to 5. Every other case requires the
          // password.
          if(smartconfigactivitydemo.smartLinker.groupHasThisKind((byte)13))
          {
              byte abyte3[] = smartconfigactivitydemo.smartLinker.getScheduleByKind((byte)13);
              if(ListDeviceActivity.macEquals(smartconfigactivitydemo.macBytes, abyte3))
              {
                  smartconfigactivitydemo.smartLinker.setNetKindByKind((byte)13, (byte)5);
                  smartconfigactivitydemo.needsPwdSetup = false;
              } else
              {
                  smartconfigactivitydemo.needsPwdSetup = true;
              }
          } else
          {
              smartconfigactivitydemo.needsPwdSetup = true;
          }
      }
      break;
    }
    case 62:
      if(smartconfigactivitydemo.needsPwdSetup)
      {
        // Passes 6, the same entry length PasswordConfirmListener requires.
        smartconfigactivitydemo.showPasswordDialog(6, R.string.devicepwd, null);
      }
      break;
    // Stops polling before showing the confirmation toast.
    case 100:
      smartconfigactivitydemo.deviceSession.cancelPoll();
      smartconfigactivitydemo.showToast(R.string.softkey_ok);
      break;
    default:
      break;
    }
  }

}
