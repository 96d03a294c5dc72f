/*
 * Dialog button handler that only clears the fragment's OBS error dialog reference, so a later
 * error can show a new dialog.
 */
package app.live.listener;

import android.content.DialogInterface;

import com.app.live.activity.fragment.UpLiveGamePrepareFragment;

public class GamePrepareDismissClick implements DialogInterface.OnClickListener {
    public final UpLiveGamePrepareFragment fragment;

    public GamePrepareDismissClick(UpLiveGamePrepareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.obsErrorDialog = null;
    }
}
