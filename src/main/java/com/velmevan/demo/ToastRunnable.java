package com.velmevan.demo;

import android.content.Context;
import android.os.Looper;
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
      // prepare lets Toast work on this background thread. loop then blocks, and nothing here
      // quits it.
      Looper.prepare();
      Toast.makeText(context, message, 0).show();
      Looper.loop();
  }

  final Context context;
  final String message;
}
