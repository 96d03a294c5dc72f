/*
 * Saves the debug server picked in the settings spinner into preferences under debug_server_url,
 * then shows a toast saying the choice takes effect after the app process is killed.
 */
package app.live.callback;

import android.view.View;
import android.widget.AdapterView;

import com.app.live.activity.SettingAct;
import app.util2.PrefsStore;
import app.config2.UrlConfig;
import app.ui.toast.ToastUtils;

public class DebugServerSelectListener implements AdapterView.OnItemSelectedListener {

    public final SettingAct settingAct;

    public DebugServerSelectListener(SettingAct settingAct) {
        this.settingAct = settingAct;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // When settingAct.debugServerSelected is true, this callback skips saving. The flag is
        // cleared below on every call, so only the next selection event is ignored.
        boolean isTriggeredBySelf = settingAct.debugServerSelected;
        if (!isTriggeredBySelf) {
            PrefsStore prefs = PrefsStore.getInstance(settingAct);

            String[] serverUrls = UrlConfig.serverUrls;
            // position indexes UrlConfig.serverUrls directly, so the spinner items must match that
            // array in order and length.
            String selected = serverUrls[position];

            prefs.editor.putString("debug_server_url", selected);
            prefs.putValue("debug_server_url", selected);

            ToastUtils.showText(settingAct, "退出App，杀死进程后生效！", 0);

        }
        settingAct.debugServerSelected = false;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // Intentionally left empty (ignored)
    }
}
