/*
 * Runs init tasks registered in runnables by integer id. initOnce runs task 2 every time and task
 * 1 only when logged in. After an account switch, only task 1 runs, and only when logged in. An id
 * with no registered runnable is skipped.
 */
package app.live.callback;

import android.util.SparseArray;

import com.ralviria.recordlib.service.util.LogHelper;
import com.app.user.account.AccountManager2;

public class InitPresenter {
    /**
     * Callers fill this before calling initOnce or reInitAfterSwitchAccount. A task registered
     * afterwards is not run by an earlier call.
     */
    public SparseArray<Runnable> runnables = new SparseArray<>();

    public void initOnce() {
        boolean isLoggedIn = isLoggedIn();
        LogHelper.d("InitPresenter", "initOnce isAccountLogIn = " + isLoggedIn + ", isVisitorMode = " + isVisitorMode());
        runTask(2);
        if(isLoggedIn) {
            runTask(1);
        }
    }

    public final boolean isLoggedIn() {
        return AccountManager2.INSTANCE.isLoggedIn();
    }

    public final boolean isVisitorMode() {
        return AccountManager2.INSTANCE.hasValidAccount();
    }

    public void reInitAfterSwitchAccount() {
        boolean isLoggedIn = isLoggedIn();
        LogHelper.d("InitPresenter", "reInitAfterSwitchAccount isAccountLogIn = " + isLoggedIn + ", isVisitorMode = " + isVisitorMode());
        if(!isLoggedIn) {
            return;
        }
        runTask(1);
    }

    public void runTask(int taskId) {
        Runnable runnable = runnables.get(taskId);
        if(runnable != null ) {
            runnable.run();
        }
    }
}
