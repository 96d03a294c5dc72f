/*
 * Click listener that dismisses the given SignInResultLMDialog when its view is tapped.
 */
package app.checkin.ui;

import android.view.View;

import com.app.user.task.SignInResultLMDialog;

public final class DismissClickListener2 implements View.OnClickListener {

    public final int mode;
    public final SignInResultLMDialog dialog;

    public DismissClickListener2(SignInResultLMDialog ctx, int mode) {
        this.mode = mode;
        this.dialog = ctx;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 and every other mode take the same action, so the mode value does not change
        // behaviour.
        switch (mode) {
            case 0:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
