/*
 * Runnable whose mode picks one action on a MyWelviLioActivity: mode 0 hides the loading dialog,
 * mode 1 calls o() on the pull-to-refresh list found by R.id.recycler_view, and any other mode
 * starts a fans-group load behind a loading dialog unless one is already running.
 */
package welvilio;

import androidx.appcompat.app.AppCompatActivity;

import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.user.welvilio.MyWelviLioActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public final class MyWelviLioTask implements Runnable {

    /**
     * Fixed at construction; 0 and 1 have their own branches and every other value, such as 2,
     * falls through to the load branch.
     */
    public final int mode;
    public final MyWelviLioActivity activity;

    public MyWelviLioTask(MyWelviLioActivity myWelviLioActivity, int mode) {
        this.mode = mode;
        this.activity = myWelviLioActivity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                {
                    BaseActivity activity = this.activity;
                    activity.dismissLoadingDialog();
                    return;
                }
            case 1:
                {
                    AppCompatActivity activity = this.activity;
                    // findViewById returns null when no such view is in the current layout, so the
                    // call on it is skipped in that case.
                    PullToRefreshBase base = (PullToRefreshListView) activity.findViewById(R.id.recycler_view);
                    if (base != null) {
                        base.o();
                    }
                    return;
                }
            default:
                {
                    MyWelviLioActivity activity = this.activity;
                    // The isLoading check stops a second load from starting while one is in
                    // flight; loadFansGroups sets it.
                    if (!activity.isLoading()) {
                        activity.showLoadingDialog();
                        activity.loadFansGroups();
                    }
                    return;
                }
        }
    }
}
