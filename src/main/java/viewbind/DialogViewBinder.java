package viewbind;

import com.app.live.activity.UpLiveActivity;
import com.app.security.util.AlertDialog;

/**
 * Binds a created alert dialog's custom views; kind picks the dialog. Kind 17: the new host's
 * quit tip on the host page (ok, close and cancel buttons).
 */
public class DialogViewBinder implements AlertDialog.OnCreateListener {
    public final Object target;
    public final int kind;

    public DialogViewBinder(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onCreate() {
        if (kind == 17) {
            UpLiveActivity.bindNewHostDialogViews((UpLiveActivity) target);
        }
    }
}
