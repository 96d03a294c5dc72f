/*
 * Holds the LiveAudienceDialog given at construction as the callback object for
 * VipAudienceFragment. It declares no methods of its own.
 */
package audience;

import com.app.live.activity.audience.view.LiveAudienceDialog;
import com.app.live.activity.audience.view.fragment.VipAudienceFragment;

public class VipAudienceListener implements VipAudienceFragment.VipAudienceCallback {

    public final LiveAudienceDialog dialog;
    
    public VipAudienceListener(LiveAudienceDialog dialog) {
        this.dialog = dialog;
    }

}
