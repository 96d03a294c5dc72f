/*
 * Click handler for the purchase dialog: kind 0 dismisses the dialog, and any other kind opens the
 * guard rules page in a titled web activity. Both paths throw if the dialog is null.
 */
package app.guardian.ui;

import android.content.Context;
import android.view.View;

import com.app.notification.ActivityAct;
import com.app.user.account.AccountManager2;
import com.app.user.guardin.PurchaseDialog;
import app.config2.UrlConfig;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final PurchaseDialog dialog;

    public PurchaseDialogClickListener(PurchaseDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                PurchaseDialog dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                break;
            }
            default: {
                PurchaseDialog dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                Context mContext = dialog.mContext;
                Intrinsics.checkNotNullExpressionValue(mContext, "mContext");
                // The rules URL is the configured host plus the page path, followed by the current
                // account's country code and type=1.
                String url = String.valueOf(UrlConfig.hostUrl() + "/app/fans/rule.html");
                String countryCode = AccountManager2.INSTANCE.getCurrentAccount().countryCode;
                // Throws if the current account has no country code, before any page is launched.
                Intrinsics.checkNotNullExpressionValue(countryCode, "getInst().accountInfo.countryCode");
                ActivityAct.launchWithTitleText(mContext, url + "?country_code=" + countryCode + "&type=1", "");
            }

        }
    }
}
