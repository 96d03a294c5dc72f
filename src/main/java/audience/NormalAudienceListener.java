/*
 * Holds the LiveAudienceDialog given at construction as the callback object for
 * NormalAudienceFragment. It declares no methods of its own.
 */
package audience;

import com.app.live.activity.audience.view.LiveAudienceDialog;
import com.app.live.activity.audience.view.fragment.NormalAudienceFragment;

public class NormalAudienceListener implements NormalAudienceFragment.AudienceDialogCallback {

    public final LiveAudienceDialog dialog;

    public NormalAudienceListener(LiveAudienceDialog dialog) {
        this.dialog = dialog;
    }
}
