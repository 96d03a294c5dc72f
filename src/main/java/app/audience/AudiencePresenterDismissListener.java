/*
 * Clears the presenter's reference to its audience dialog once that dialog is dismissed.
 */
package app.audience;

import android.content.DialogInterface;

import com.torrovex.video.chat.presenter.audience.LiveAudiencePresenter;

public class AudiencePresenterDismissListener implements DialogInterface.OnDismissListener {
    public final LiveAudiencePresenter presenter;

    public AudiencePresenterDismissListener(LiveAudiencePresenter presenter) {
        this.presenter = presenter;
    }

    public void onDismiss(DialogInterface dialog) {
        // The presenter stops holding a dialog that is already closed.
        this.presenter.audienceDialog = null;
    }
}
