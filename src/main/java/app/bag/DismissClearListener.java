/*
 * Clears the activity's reference to its info dialog once that dialog is dismissed, so later code
 * sees null instead of a closed dialog.
 */
package app.bag;

import android.content.DialogInterface;

import com.app.user.bag.MyBagActivity;

public class DismissClearListener implements DialogInterface.OnDismissListener {

    public final MyBagActivity activity;

    public DismissClearListener(MyBagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.infoDialog = null;
    }
}
