package lib.kit.framework.core.dialog.live;

import com.app.live.activity.dialog.UnionLiveEndDialogFragment;

/**
 * Told when the union live end dialog goes away (it may be told twice: on dismiss and on
 * destroy). Nothing names work to do after the dialog, so it does nothing.
 */
public class LiveEndHelper$DismissCallback implements UnionLiveEndDialogFragment.DismissListener {

    public void onDismiss() {
    }
}
