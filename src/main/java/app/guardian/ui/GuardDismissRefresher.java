/*
 * When the time-selection popup closes, refreshes the purchase dialog's selected time. After a 200
 * ms delay it re-attaches the time picker's click listener to the time text and arrow.
 */
package app.guardian.ui;

import android.widget.PopupWindow;

import com.app.user.guardin.GuardPurchaseDialog;

public class GuardDismissRefresher implements PopupWindow.OnDismissListener {
    public final GuardPurchaseDialog dialog;

    public GuardDismissRefresher(GuardPurchaseDialog purchaseDialog) {
        dialog = purchaseDialog;
    }

    @Override
    public void onDismiss() {
        GuardPurchaseDialog target = dialog;
        // Skips all work once the dialog is destroyed; the delayed task checks again because the
        // dialog may be destroyed during the 200 ms wait.
        if (target.isDestroyed()) {
            return;
        }

        target.updateSelectedTime();
        target.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                GuardPurchaseDialog current = dialog;
                if (current.isDestroyed()) {
                    return;
                }
                // Either view may be absent, in which case no listener is attached.
                if (current.selectTimeText != null && current.selectArrow != null) {
                    current.selectTimeText.setOnClickListener(current.timeSelectListener);
                    current.selectArrow.setOnClickListener(dialog.timeSelectListener);
                }
            }
        }, 200L);
    }
}
