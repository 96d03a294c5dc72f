/*
 * Saves a switch's checked state as a boolean preference each time the user toggles it.
 */
package app.user.callbacks;

import android.widget.CompoundButton;

import app.context.AppState;
import app.global.StringUtils;
import app.util2.PrefsStore;

import com.app.user.PushSettingPersonal;

public class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {

        public final PushSettingPersonal personal;

        public PushSwitchListener(PushSettingPersonal p) {
            personal = p;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The key is fixed, so every instance writes the same preference whatever personal
            // holds.
            String val="export_big_size_image";
            // Looked up from the application on every toggle rather than cached.
            PrefsStore prefs = PrefsStore.getInstance(AppState.application);
            StringUtils.saveBoolean(prefs.editor, val, isChecked, isChecked, prefs, val);
        }
    }
