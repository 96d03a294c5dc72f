/*
 * Dismiss listener that clears the fragment's OBS error dialog reference, whichever way the dialog
 * closed.
 */
package app.live.listener;

import android.content.DialogInterface;

import com.app.live.activity.fragment.UpLiveGamePrepareFragment;

public class GamePrepareDismissListener implements DialogInterface.OnDismissListener {
    public final UpLiveGamePrepareFragment fragment;

    public GamePrepareDismissListener(UpLiveGamePrepareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.obsErrorDialog = null;
    }
}
