/*
 * Click handler that dismisses the reward dialog it was built with. The action number chosen at
 * construction selects a switch branch, but the 0 branch and the default branch run the same
 * dismiss, so every action value closes the dialog.
 */
package app.selvavik;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import com.app.game.constellation.SelvavikRewardDialog;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final int action;
    public final SelvavikRewardDialog dialog;

    public DialogDismissClickListener(SelvavikRewardDialog dialog, int i) {
        this.action = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                LMDialogProxy proxy = this.dialog;
                // checkNotNullParameter throws if the dialog field is null, so a listener built
                // with a null dialog fails on click instead of doing nothing.
                Intrinsics.checkNotNullParameter(proxy, "this$0");
                proxy.dismiss();
                return;
            }
            default: {
                LMDialogProxy proxy = this.dialog;
                Intrinsics.checkNotNullParameter(proxy, "this$0");
                proxy.dismiss();
                return;
            }
        }
    }
}
