/*
 * Saves the chosen forced broadcast option as the int setting "config_force_bcast". The value
 * stored is the position minus one, so the first item saves -1, the second 0, and so on.
 * Deselection does nothing.
 */
package app.user.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.app.user.PushSettingPersonal;
import app.config4.AppConfig;
import app.common.helper.AppHelper;

import java.util.Objects;

/**
 * 广播分类强制推送选择回调
 */
public class BcastSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final PushSettingPersonal settings;

    public BcastSpinnerListener(PushSettingPersonal personalSetting) {
        this.settings = personalSetting;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterview, View selectView, int position, long itemId) {
        Objects.requireNonNull(AppConfig.getInstance());
        AppHelper.saveIntSetting("config_force_bcast", position - 1);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
