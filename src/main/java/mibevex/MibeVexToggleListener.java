/*
 * Passes each foreground change straight to the owning dialog: loading is set visible when
 * foreground is true and not visible when it is false.
 */
package mibevex;

import com.app.homepage.mibevex.FollowOperateVideoDialog;

import app.video.proxy.VisibilityListener;

public class MibeVexToggleListener implements VisibilityListener {
    public final FollowOperateVideoDialog owner;

    public MibeVexToggleListener(FollowOperateVideoDialog owner) {
        this.owner = owner;
    }

    @Override // app.video.proxy.VisibilityListener
    public void onForegroundChanged(boolean foreground) {
        this.owner.setLoadingVisible(foreground);
    }
}
