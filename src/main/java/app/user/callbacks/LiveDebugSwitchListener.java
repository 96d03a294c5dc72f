/*
 * Sets the shared static low memory mode flag to the switch's checked state. The value is kept in
 * memory only and not saved by this listener.
 */
package app.user.callbacks;

import android.widget.CompoundButton;

import com.app.live.utils.CommonsSDK;
import com.app.live.utils.SystemInfo;
import com.app.user.PushSettingPersonal;

/**
 * 低内存模式开关监听
 */
public class LiveDebugSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final PushSettingPersonal settings;

    public LiveDebugSwitchListener(PushSettingPersonal personalSetting) {
        this.settings = personalSetting;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        String version = SystemInfo.systemVersion;
        CommonsSDK.lowMemoryMode = isChecked;
    }
}
