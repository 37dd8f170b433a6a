package com.velmevan.demo;

public class SendSegmentThread extends Thread {

  public SendSegmentThread(SmartConfigActivityDemo smartconfigactivitydemo, int i) {
    super();
    segmentIndex = 0;
    activity = smartconfigactivitydemo;
    segmentIndex = i;
  }

  public void run() {
    // A negative index from a signed byte is mapped back to 0..255; for example, -3 becomes 253.
    if(segmentIndex < 0)
      segmentIndex = 256 + segmentIndex;
    activity.logMessage((new StringBuilder()).append("\u53D1\u9001\u7AEF\uFF1A\u53D1\u9001\u7B2C").append(segmentIndex).append("\u4E2A\u6570\u636E\u6BB5\u3002").append("      \u4E00\u5171\uFF1A").append(activity.lineCount).toString());
    if(segmentIndex < activity.lineCount)
    {
      activity.deviceSession.sendBytesTo(activity.exportLines[segmentIndex].getBytes(), "255.255.255.255", 8866);
      activity.sendMessage(55, segmentIndex);
    }
  }

  int segmentIndex;
  final SmartConfigActivityDemo activity;
}
