/*
 * Timed steps of the host-check toast, each moving a ToastController to a numbered state. Mode 0,
 * and any mode above 2, sets state 6. Mode 1 sets state 2 if a check is still running and there is
 * no host delegate or no logged-in account. Mode 2, if a check is still running, sets state 3 and
 * posts the mode 3 step on HostCheckManager.mainHandler five seconds later, and that step sets
 * state 6.
 */
package app.hostcheck;

import com.app.http.check.HostChecker;
import com.app.user.account.AccountManager2;

import kotlin.jvm.internal.Intrinsics;

public final class ToastRunnable implements Runnable {
    // Updates the host check toast state
    public final int mode;
    public final HostCheckManager.ToastController target;

    public ToastRunnable(HostCheckManager.ToastController toastController, int mode) {
        this.mode = mode;
        this.target = toastController;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                HostCheckManager.ToastController toastController = this.target;
                Intrinsics.checkNotNullParameter(toastController, "this$0");
                toastController.updateState(6);
                return;
            case 1:
                HostCheckManager.ToastController toastController2 = this.target;
                Intrinsics.checkNotNullParameter(toastController2, "this$0");
                // Reading isChecking when the step runs means nothing changes if the check ended
                // during the delay.
                if (HostCheckManager.isChecking.get()) {
                    HostChecker.logDebug("host-check", "toast: onCheckStart 10s");
                    if (HostChecker.hostDelegate == null || !AccountManager2.INSTANCE.isLoggedIn()) {
                        toastController2.updateState(2);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                HostCheckManager.ToastController toastController3 = this.target;
                Intrinsics.checkNotNullParameter(toastController3, "this$0");
                if (HostCheckManager.isChecking.get()) {
                    HostChecker.logDebug("host-check", "toast: onCheckStart 30s");
                    toastController3.updateState(3);
                    // The mode 3 step does not check isChecking, so state 6 follows 5000 ms after
                    // state 3 even if the check has finished by then.
                    HostCheckManager.mainHandler.postDelayed(new ToastRunnable(toastController3, 3), 5000L);
                    return;
                }
                return;
            default:
                HostCheckManager.ToastController toastController4 = this.target;
                Intrinsics.checkNotNullParameter(toastController4, "this$0");
                toastController4.updateState(6);
                return;
        }
    }
}
