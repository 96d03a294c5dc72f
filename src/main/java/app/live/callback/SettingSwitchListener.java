/*
 * Sets the global FeatureFlags.enabled from a settings switch. It becomes true only when
 * AppHelper.sDebugEnabled is on and the switch is checked, and false in every other case.
 */
package app.live.callback;

import android.widget.CompoundButton;

import com.app.live.activity.SettingAct;
import settings.FeatureFlags;
import app.jsbridge.AppHelper;

public class SettingSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingAct settingAct;

    public SettingSwitchListener(SettingAct settingAct) {
        this.settingAct = settingAct;
    }

    @Override
    public void onCheckedChanged(CompoundButton _this, boolean isChecked) {
        FeatureFlags.enabled = AppHelper.sDebugEnabled && isChecked;
    }
}
