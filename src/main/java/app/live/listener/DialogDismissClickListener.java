/*
 * Dialog button handler that removes the progress bar's current separator, dismisses
 * storageHelper, clears that field and reports stat 100. storageHelper must still be set when the
 * button is clicked.
 */
package app.live.listener;

import android.content.DialogInterface;

import com.app.live.activity.fragment.BaseVidUIFra;

public class DialogDismissClickListener implements android.content.DialogInterface.OnClickListener {

    public final BaseVidUIFra fragment;

    public DialogDismissClickListener(BaseVidUIFra fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        fragment.progressBar.removeCurrentSeparator();
        fragment.storageHelper.dismiss();
        fragment.storageHelper = null;
        fragment.reportStat(100);
    }
}
