/*
 * Makes the owning activity's progress view visible; because it touches a view, it must run on the
 * UI thread.
 */
package object.p2pcamcommon.client;

import android.view.View;

class ShowProgressRunnable implements Runnable
{
  final PictureListHandler owner;

  ShowProgressRunnable(PictureListHandler owner)
  {
    this.owner = owner;
  }

  @Override
  public void run()
  {
      owner.activity.progressView.setVisibility(View.VISIBLE);
  }
}
