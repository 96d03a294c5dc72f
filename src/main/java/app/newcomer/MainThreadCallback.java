/*
 * Wraps a ResultCallback so that the autoApply outcome is handled on the main thread through
 * UiContext's main-looper handler. A successful AutoApplyResult with applyStatus 2 and
 * autoAwardStatus 0 opens the newcomer dialog, sets the check-in flag and reports 1. Code 13
 * passes through unchanged, and every other case reports 2, always with an empty string as the
 * result.
 */
package app.newcomer;

import app.api.ResultCallback;

import com.app.homepage.newcomer.NewcomerDialog;

import checkin.CheckInPresenter;

public class MainThreadCallback implements ResultCallback {
    public final ResultCallback callback;
    public final UiContext uiContext;
    public final NewcomerDialog.NewcomerCallback dialogListener;

    public MainThreadCallback(final UiContext uiContext, ResultCallback callback, NewcomerDialog.NewcomerCallback dialogListener) {
        this.uiContext = uiContext;
        this.callback = callback;
        this.dialogListener = dialogListener;
    }

    @Override
    public void onResult(final int code, final Object result) {
        // The dialog needs the main thread, and the request callback may arrive on another thread.
        uiContext.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // With no wrapped callback nothing happens at all, not even the dialog.
                if (callback != null) {
                    if (result instanceof AutoApplyRequest.AutoApplyResult && code == 1) {
                        AutoApplyRequest.AutoApplyResult autoResult = (AutoApplyRequest.AutoApplyResult) result;
                        boolean applyStatus = autoResult.applyStatus == 2;
                        boolean awardStatus = autoResult.autoAwardStatus == 0;
                        // Both conditions must hold. For example, applyStatus 2 with
                        // autoAwardStatus 1 reports 2 and shows no dialog.
                        if (applyStatus && awardStatus) {
                            NewcomerDialog dialog = new NewcomerDialog(uiContext.context, autoResult, dialogListener);
                            dialog.show();
                            // This records on the shared check-in presenter that the newcomer
                            // dialog was shown.
                            CheckInPresenter.Holder.INSTANCE.getCheckInStatusBool = true;
                            callback.onResult(1, "");
                        } else {
                            callback.onResult(2, "");
                        }
                    } else if (code == 13) {
                        callback.onResult(13, "");
                    } else {
                        callback.onResult(2, "");
                    }
                }
            }
        });
    }
}
