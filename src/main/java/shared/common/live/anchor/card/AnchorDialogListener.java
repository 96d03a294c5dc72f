package shared.common.live.anchor.card;

import com.app.user.anchorcard.view.AnchorDialog;
import com.app.user.hostTag.HostTagDialogState;

/**
 * The anchor card's listener of the host-tag dialog: after a submit the dialog reads the card
 * (anchorDialog) to reload the anchor's tags when the card is the anchor's own.
 */
public class AnchorDialogListener implements HostTagDialogState.OnTagsSubmitListener {
    public final AnchorDialog anchorDialog;

    public AnchorDialogListener(AnchorDialog anchorDialog) {
        this.anchorDialog = anchorDialog;
    }
}
