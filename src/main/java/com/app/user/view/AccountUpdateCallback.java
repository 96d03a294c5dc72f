/*
 * Handles the result of an account fetch for an anchor header. A code of 1 stores the layout's
 * account info through AccountManager2 and reports stat 4018; any other code posts a network-error
 * toast to the layout's uiHandler.
 */
package com.app.user.view;

import android.content.Context;

import app.api.ResultCallback;
import app.jsbridge.StatReporter;
import app.ui.toast.ToastUtils;

import com.app.live.uicommon.R;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;

public class AccountUpdateCallback implements ResultCallback {
    public final AnchorHeaderLayout layout;

    public AccountUpdateCallback(AnchorHeaderLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onResult(int code, Object data) {
        // Only code 1 is success; every other value, including 0 and negatives, takes the toast
        // branch, which is skipped when the layout has no context.
        if (code == 1) {
            AccountManager2 mgr = AccountManager2.INSTANCE;
            AccountInfo info = layout.accountInfo;
            mgr.updateAccount(info);
            StatReporter.report(4018);
        } else {
            layout.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    Context context = layout.context;
                    if (context != null) {
                        ToastUtils.show(context, R.string.notwork_error, 0);
                    }
                }
            });
        }
    }
}
