/*
 * Saves the switch state as the boolean preference "network_env" on every change, then shows the
 * text "kill app!" on the settings screen.
 */
package app.user.callbacks;

import android.widget.CompoundButton;

import app.context.AppState;
import com.app.user.PushSettingPersonal;
import app.global.StringUtils;
import app.util2.PrefsStore;

/**
 * 网络环境开关监听，切换后立即保存并提示kill app
 */
public class NetworkEnvSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final PushSettingPersonal settings;

    public NetworkEnvSwitchListener(PushSettingPersonal personalSetting) {
        this.settings = personalSetting;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        PrefsStore preference = PrefsStore.getInstance(AppState.application);
        // The key and the checked state are each passed twice, along with the store's editor and
        // the store itself.
        StringUtils.saveBoolean(preference.editor, "network_env", isChecked, isChecked, preference, "network_env");
        this.settings.showToastText("kill app!");
    }
}
