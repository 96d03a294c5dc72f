/*
 * Writes the websocket push no-ack switch to the app preferences each time it flips; no toast or
 * other feedback follows.
 */
package core.app.main;

import android.widget.CompoundButton;
import app.context.AppState;
import app.global.StringUtils;
import app.util2.PrefsStore;
import com.app.user.TestSwitchAct;

/**
 * Debug page: saves the "web_socket_push_no_ack" flag silently.
 */
public class WebsocketNoAckListener implements CompoundButton.OnCheckedChangeListener {

    public final TestSwitchAct act;

    public WebsocketNoAckListener(TestSwitchAct act) {
        this.act = act;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefsStore prefs = PrefsStore.getInstance(AppState.application);
        // The key and the checked state each go in twice, the same argument shape every preference
        // switch on this page uses.
        StringUtils.saveBoolean(prefs.editor, "web_socket_push_no_ack", isChecked, isChecked, prefs, "web_socket_push_no_ack");
    }
}
