/*
 * Closes the four-view activity when any button of its dialog is pressed, whatever the which
 * value.
 */
package object.p2pcamcommon.client;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener
{
  final IpcamClientActivityFour activity;

  FinishOnClickListener(IpcamClientActivityFour activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    activity.finish();
  }
}
