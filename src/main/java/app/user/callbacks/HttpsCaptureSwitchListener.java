/*
 * Saves the switch state as the boolean preference "https_pack_capture" on every change, then
 * shows the text "kill app!" on the settings screen.
 */
package app.user.callbacks;

import android.widget.CompoundButton;

import app.context.AppState;
import com.app.user.PushSettingPersonal;
import app.global.StringUtils;
import app.util2.PrefsStore;

/**
 * HTTPS抓包开关监听
 */
public class HttpsCaptureSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final PushSettingPersonal settings;

    public HttpsCaptureSwitchListener(PushSettingPersonal personalSetting) {
        this.settings = personalSetting;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        PrefsStore preference = PrefsStore.getInstance(AppState.application);
        // The key and the checked state are each passed twice, along with the store's editor and
        // the store itself.
        StringUtils.saveBoolean(preference.editor, "https_pack_capture", isChecked, isChecked, preference, "https_pack_capture");
        this.settings.showToastText("kill app!");
    }
}
