/*
 * Saves the switch state as the boolean preference "sensor_debug_switch" on every change, then
 * shows the text "kill app!" on the settings screen.
 */
package app.user.callbacks;

import android.widget.CompoundButton;

import app.context.AppState;
import com.app.user.PushSettingPersonal;
import app.global.StringUtils;
import app.util2.PrefsStore;

/**
 * 传感器调试开关监听
 */
public class SensorDebugSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final PushSettingPersonal settings;

    public SensorDebugSwitchListener(PushSettingPersonal personalSetting) {
        this.settings = personalSetting;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        PrefsStore preference = PrefsStore.getInstance(AppState.application);
        // The key and the checked state are each passed twice, along with the store's editor and
        // the store itself.
        StringUtils.saveBoolean(preference.editor, "sensor_debug_switch", isChecked, isChecked, preference, "sensor_debug_switch");
        this.settings.showToastText("kill app!");
    }
}
