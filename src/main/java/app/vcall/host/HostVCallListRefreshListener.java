/*
 * Pull-to-refresh listener for the call list dialog: both refresh callbacks, K4 and S2, call
 * loadApplyList(true), so either refresh gesture runs the same reload.
 */
package app.vcall.host;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torrovex.video.chat.vcall.host.HostVCallListDialog;

public class HostVCallListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    public HostVCallListRefreshListener(HostVCallListDialog dialog) {
        this.dialog = dialog;
    }

    public final HostVCallListDialog dialog;

    @Override
    public void K4(PullToRefreshBase<ListView> refreshview) {
        dialog.loadApplyList(true);
    }

    @Override
    public void S2(PullToRefreshBase<ListView> refreshview) {
        dialog.loadApplyList(true);
    }
}
