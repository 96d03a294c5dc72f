package sybetia;

import com.app.live.activity.adapter.SettingStarangerLevelAdapter;
import com.app.live.activity.privacy.PrivacySettingAct;

/**
 * Level select listener for PrivacySettingAct level adapter.
 */
public class PrivacyLevelSelectListener implements SettingStarangerLevelAdapter.OnLevelSelectListener {

    /**
     * Declares no method of its own; SettingStarangerLevelAdapter reads the stored activity when a
     * level is picked.
     */
    public final PrivacySettingAct activity;

    public PrivacyLevelSelectListener(PrivacySettingAct activity) {
        this.activity = activity;
    }
}
