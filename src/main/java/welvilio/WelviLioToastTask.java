/*
 * Shows a message as a short toast on the application context and hides the fragment's loading
 * state, doing both only while the fragment is added. Both mode branches run identical code, so
 * the mode value does not change the outcome.
 */
package welvilio;

import app.context.AppState;
import app.ui.toast.ToastUtils;

import com.app.user.welvilio.WelviLioInfoFragment;

public final class WelviLioToastTask implements Runnable {

    public final int mode;
    public final WelviLioInfoFragment fragment;
    /**
     * Shown as given through showText rather than looked up as a string resource.
     */
    public final String message;

    public WelviLioToastTask(WelviLioInfoFragment welviLioInfoFragment, String str, int mode) {
        this.mode = mode;
        this.fragment = welviLioInfoFragment;
        this.message = str;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                {
                    WelviLioInfoFragment fragment = this.fragment;
                    String message = this.message;
                    // When the fragment is detached, neither the toast nor the loading change
                    // happens.
                    if (fragment.isAdded()) {
                        ToastUtils.showText(AppState.application, message, 0);
                        fragment.hideLoading();
                    }
                    return;
                }
            default:
                {
                    WelviLioInfoFragment fragment = this.fragment;
                    String message = this.message;
                    if (fragment.isAdded()) {
                        ToastUtils.showText(AppState.application, message, 0);
                        fragment.hideLoading();
                    }
                    return;
                }
        }
    }
}
