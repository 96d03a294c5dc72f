/*
 * Shows a check-in result dialog for an activity once a shared DialogLock grants it. showWhenReady
 * returns at once for a null result or a finishing or destroyed activity. It retries every 4
 * seconds while the lock is refused. Otherwise it replaces any earlier dialog with a new
 * CheckInResultDialog that releases the lock when dismissed.
 */
package app.checkin.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;

import app.chat.media.DialogLock;
import app.context.AppState;
import app.jsbridge.AppHelper2;
import com.app.user.checkin.presenter.info.CheckInResult;
import com.app.user.task.CheckInResultDialog;

public class CheckInResultPresenter {
    public Activity activity;
    public DialogLock callback;
    public CheckInResultDialog dialog;
    public CheckInResult result;
    public int[] positions;
    public Handler handler;

    public CheckInResultPresenter(DialogLock callback, Activity activity, CheckInResult result, int[] positions, Handler handler, DialogInterface.OnDismissListener listener) {
        this.callback = callback;
        this.activity = activity;
        this.result = result;
        this.positions = positions;
        this.handler = handler;
    }

    public void showWhenReady() {
        if (result == null) {
            return;
        }
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // A null lock counts as refused, so without one the presenter keeps retrying through the
        // handler every 4 seconds.
        boolean locked = callback != null ? callback.tryLock(this) : false;
        if (!locked) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showWhenReady();
                }
            }, 4000L);
            return;
        }
        if (dialog != null) {
            dialog.dismissDialog();
            dialog = null;
        }
        dialog = new CheckInResultDialog(activity);
        ((AppHelper2) AppState.sessionListener).isRemindEnabled();
        dialog.showResult(result, positions, result.hasVideoReward ? 1 : 2);
        // The listener is set after showResult and before show. The lock taken above stays held
        // until this listener runs on dismissal.
        dialog.dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null) {
                    callback.unlock(CheckInResultPresenter.this);
                }

            }
        };
        dialog.show();
    }
}
