/*
 * Runnable whose mode picks one action on a WelviLioManageActivity: mode 0 calls o() on the
 * pull-to-refresh list if it is present, and any other mode hides the loading dialog while the
 * activity is still alive.
 */
package welvilio;

import androidx.appcompat.app.AppCompatActivity;

import com.app.live.uicommon.R;
import com.app.user.welvilio.WelviLioManageActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public final class WelviLioManageTask implements Runnable {

    public final int mode;
    public final WelviLioManageActivity activity;

    public WelviLioManageTask(WelviLioManageActivity welviLioManageActivity, int mode) {
        this.mode = mode;
        this.activity = welviLioManageActivity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                {
                    AppCompatActivity activity = this.activity;
                    // The view is looked up on every run and cast to PullToRefreshListView; when
                    // it is absent nothing happens.
                    PullToRefreshBase base = (PullToRefreshListView) activity.findViewById(R.id.recycler_view);
                    if (base != null) {
                        base.o();
                    }
                    return;
                }
            default:
                {
                    WelviLioManageActivity activity = this.activity;
                    // A posted task can run after the activity has started finishing or been
                    // destroyed, and in that case the dialog is left untouched.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        activity.dismissLoadingDialog();
                    }
                    return;
                }
        }
    }
}
