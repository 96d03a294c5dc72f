/*
 * Clears fragment.storageHelper whenever the dialog is dismissed, whichever way it closes, so the
 * field does not point at a closed dialog.
 */
package app.live.listener;

import android.content.DialogInterface;

import com.app.live.activity.fragment.BaseVidUIFra;

public class DialogDismissListener implements android.content.DialogInterface.OnDismissListener {

    public final BaseVidUIFra fragment;

    public DialogDismissListener(BaseVidUIFra fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialoginterface) {
        fragment.storageHelper = null;
    }
}
