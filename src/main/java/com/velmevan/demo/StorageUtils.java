/*
 * Static helpers. One requests a toast from any thread by posting it to the main Looper, and the
 * other checks whether external storage is mounted.
 */
package com.velmevan.demo;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

public class StorageUtils {

  public StorageUtils() {
  }

  public static boolean debugMode = false;
  private static MediaPlayer mediaPlayer = null;

  /**
   * The toast is posted to the main thread's Looper; see ToastRunnable.
   */
  public static void showToast(String s, Context context) {
    new Handler(Looper.getMainLooper()).post(new ToastRunnable(context, s));
  }

  public static boolean isSdCardMounted() {
    // Compares against the literal "mounted", the value of Environment.MEDIA_MOUNTED.
    return Environment.getExternalStorageState().equals("mounted");
  }

}
