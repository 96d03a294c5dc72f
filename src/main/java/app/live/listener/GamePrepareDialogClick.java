/*
 * Dialog button handler that retries going live after the OBS error dialog.
 */
package app.live.listener;

import android.content.DialogInterface;

import com.app.live.activity.fragment.UpLiveGamePrepareFragment;

public class GamePrepareDialogClick implements DialogInterface.OnClickListener {
    public final UpLiveGamePrepareFragment fragment;

    public GamePrepareDialogClick(UpLiveGamePrepareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Simulates a tap on the start-live text so the normal start path runs again, then drops
        // the fragment's dialog reference.
        fragment.pcStartLiveText.performClick();
        fragment.obsErrorDialog = null;
    }
}
