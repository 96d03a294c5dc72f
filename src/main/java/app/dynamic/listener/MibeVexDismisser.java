/*
 * Closes the publish activity's guide dialog, reaching the activity through the
 * ImageRemoveListener it was built with.
 */
package app.dynamic.listener;

import com.app.homepage.mibevex.FollowOperateVideoDialog;

public class MibeVexDismisser implements FollowOperateVideoDialog.Listener {
  public final ImageRemoveListener host;

  public MibeVexDismisser(ImageRemoveListener host) {
    this.host = host;
  }

  public void dismissGuide() {
    host.activity.guideDialog.dismiss();
  }
}
