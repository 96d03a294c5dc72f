/*
 * On each toggle it records the checked state on the activity, saves it in PrefsStore under
 * "notifi_block_time" and shows the time-block layout when the state is true or hides it when
 * false.
 */
package app.notification.listener;

import android.view.View;
import android.widget.CompoundButton;

import app.global.StringUtils;
import app.util2.PrefsStore;

import com.app.notification.NotificationTimeBlockAct;

public class TimeBlockCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final NotificationTimeBlockAct activity;

    public TimeBlockCheckListener(NotificationTimeBlockAct activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean checked) {
        activity.timeBlockEnabled = checked;
        PrefsStore prefs = PrefsStore.getInstance(activity);
        boolean enabled = activity.timeBlockEnabled;
        // The key and the value are each passed twice, along with the prefs editor and the store
        // itself.
        StringUtils.saveBoolean(prefs.editor,
                "notifi_block_time", enabled, enabled, prefs, "notifi_block_time");
        // Reads the field set above, so the layout's visibility always matches the value just
        // saved.
        activity.timeBlockLayout.setVisibility(
                activity.timeBlockEnabled ? View.VISIBLE : View.GONE);
    }
}
