package viewbind;

import com.app.live.activity.UpLiveActivity;
import com.app.security.util.AlertDialog;

/**
 * Binds the buttons of a dialog of the host's live screen once the dialog has made its views.
 * Kind 17 is the new host's quit dialog.
 */
public class DialogViewBinder implements AlertDialog.OnCreateListener {
    public final UpLiveActivity activity;
    public final int kind;

    public DialogViewBinder(UpLiveActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCreate() {
        if (kind == 17) {
            UpLiveActivity.bindNewHostDialogViews(activity);
        }
    }
}
