/*
 * Each time the follow video dialog is dismissed, calls FollowOperateVideoDialog.releaseVideo on
 * the owning dialog.
 */
package mibevex;

import android.content.DialogInterface;

import com.app.homepage.mibevex.FollowOperateVideoDialog;

public class MibeVexDismissListener implements DialogInterface.OnDismissListener {
    public final FollowOperateVideoDialog owner;

    public MibeVexDismissListener(FollowOperateVideoDialog owner) {
        this.owner = owner;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
        FollowOperateVideoDialog.releaseVideo(this.owner);
    }
}
