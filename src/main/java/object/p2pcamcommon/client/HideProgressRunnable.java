/*
 * Sets the owning activity's progress view visibility to 8; ShowProgressRunnable is its
 * counterpart and sets View.VISIBLE.
 */
package object.p2pcamcommon.client;

class HideProgressRunnable implements Runnable
{
  final PictureListHandler owner;

  HideProgressRunnable(PictureListHandler owner)
  {
    this.owner = owner;
  }

  @Override
  public void run()
  {
      owner.activity.progressView.setVisibility(8);
  }
}
