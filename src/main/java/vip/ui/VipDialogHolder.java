/*
 * Cash dialog callback that holds the VIP activity; its body adds only the constructor.
 */
package vip.ui;

import com.app.user.dialog.CashDialog;
import com.app.user.vip.VipActivity;

public class VipDialogHolder implements CashDialog.CashDialogCallback {
    public final VipActivity activity;

    public VipDialogHolder(VipActivity activity) {
        this.activity = activity;
    }
}
