/*
 * Stores the switch state under the web_socket_push_no_ack preference key. Unlike the other
 * preference switches here, it shows no toast.
 */
package app.user.callbacks;

import android.widget.CompoundButton;

import com.app.user.PushSettingPersonal;

import app.context.AppState;
import app.global.StringUtils;
import app.util2.PrefsStore;

public class WebSocketNoAckSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final PushSettingPersonal personal;

    public WebSocketNoAckSwitchListener(PushSettingPersonal personal) {
        this.personal = personal;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefsStore prefsStore = PrefsStore.getInstance(AppState.application);
        // The checked state fills both boolean arguments of the helper, and the key string is
        // passed twice.
        StringUtils.saveBoolean(prefsStore.editor, "web_socket_push_no_ack", isChecked,
                isChecked, prefsStore, "web_socket_push_no_ack");
    }
}
