/*
 * Binds a legion details activity to the legion info captured when the menu opened;
 * LegionDetailsObserver creates one per popup, and LegionDetailsRequest reads its activity.
 */
package app.legion2;

import com.app.legion.activity.LegionDetailsActivity;
import com.app.legionmodel.LegionBasicInfo;
import com.app.view.LegionMenuPopup;

public class MenuCallback implements LegionMenuPopup.LegionMenuListener {
    public final LegionDetailsActivity activity;
    public final LegionBasicInfo info;

    public MenuCallback(LegionDetailsActivity legionDetailsActivity, LegionBasicInfo legionBasicInfo) {
        this.activity = legionDetailsActivity;
        this.info = legionBasicInfo;
    }
}
