/*
 * Writes the switch's checked state to the boolean setting "config_open_debug_live_state" on every
 * change.
 */
package app.user.callbacks;

import android.widget.CompoundButton;

import com.app.user.PushSettingPersonal;
import app.config4.AppConfig;
import app.common.helper.AppHelper;

import java.util.Objects;

/**
 * 调试直播状态开关监听
 */
public class DebugLiveSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final PushSettingPersonal settings;

    public DebugLiveSwitchListener(PushSettingPersonal personalSetting) {
        this.settings = personalSetting;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Objects.requireNonNull(AppConfig.getInstance());
        // Saves true when checked and false when unchecked, with no other effect in this listener.
        AppHelper.saveBoolSetting("config_open_debug_live_state", isChecked);
    }
}
