package app.guard.ui;

import android.app.Dialog;
import android.view.View;

import app.legion.MultiClickListener;

import com.app.live.uicommon.R;
import com.app.user.guardin.page.GuardedFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Binds the guarded list's cancel-renewal confirm dialog (dialog_renew_confirm) once it shows:
 * confirm sends the cancel-renewal request for uid (MultiClickListener type 3), cancel closes the
 * dialog.
 */
public class RenewConfirmListener implements Function1<Dialog, Unit> {
    public final GuardedFragment fragment;
    public final String uid;

    public RenewConfirmListener(GuardedFragment fragment, String uid) {
        this.fragment = fragment;
        this.uid = uid;
    }

    @Override
    public Unit invoke(Dialog dialog) {
        View confirm = dialog.findViewById(R.id.tv_confirm);
        if (confirm != null) {
            confirm.setOnClickListener(new MultiClickListener(fragment, uid, dialog, 3));
        }
        View cancel = dialog.findViewById(R.id.tv_cancel);
        if (cancel != null) {
            cancel.setOnClickListener(new DialogDismissListener(dialog, 0));
        }
        return Unit.INSTANCE;
    }
}
