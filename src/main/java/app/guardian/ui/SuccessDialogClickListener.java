/*
 * Click handler for the purchase success dialog; kind 0 and every other kind both dismiss the
 * dialog, so the kind value makes no difference in behavior. Throws if the dialog is null.
 */
package app.guardian.ui;

import android.view.View;

import com.app.user.guardin.PurchaseSuccessDialog;

import kotlin.jvm.internal.Intrinsics;

public final class SuccessDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final PurchaseSuccessDialog dialog;

    public SuccessDialogClickListener(PurchaseSuccessDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                PurchaseSuccessDialog dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                break;
            }
            default: {
                PurchaseSuccessDialog dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
            }

        }
    }
}
