package com.velmevan.demo;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;

public class StorageUtils {

  public StorageUtils() {
  }

  public static boolean debugMode = false;
  private static MediaPlayer mediaPlayer = null;

  /**
   * The toast is shown from a new thread that has its own Looper; see ToastRunnable.
   */
  public static void showToast(String s, Context context) {
    Thread thread = new Thread(new ToastRunnable(context, s));
    thread.start();
  }

  public static boolean isSdCardMounted() {
    // "mounted" is the value of Environment.MEDIA_MOUNTED.
    return Environment.getExternalStorageState().equals("mounted");
  }

}
