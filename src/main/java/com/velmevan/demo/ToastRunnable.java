package com.velmevan.demo;

import android.content.Context;
import android.widget.Toast;

final class ToastRunnable
implements Runnable
{

  ToastRunnable(Context context, String s)
  {
      super();
      this.context = context;
      message = s;
  }

  public void run()
  {
      // StorageUtils posts this to the main thread, whose message loop is already running.
      Toast.makeText(context, message, 0).show();
  }

  final Context context;
  final String message;
}
