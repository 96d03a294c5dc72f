/*
 * Reacts to the reply to an invite request by updating the PK control on the main thread. The
 * reply's status and data are not read, so any reply has the same effect. That effect is to hide
 * the again button, mark the control as invited and post a chat notice whose text depends on
 * isAgainAccepted.
 */
package com.app.game.pk.rendabex_team;

import app.api.ResultCallback;
import com.app.livesdk.R;
import app.logging.MainHandler;
import app.resources.ResourceProvider;
import com.torrovex.video.chat.msgcontent.SystemMsgContent;

public class BrabeZaInviteResultListener implements ResultCallback {

    public final BrabeZaBaseControl control;

    public BrabeZaInviteResultListener(BrabeZaBaseControl control) {
        this.control = control;
    }

    @Override
    public void onResult(int status, Object data) {
        // The work is posted to the main handler, so the UI and the control's flags are changed on
        // that one thread.
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                TeamPKUIControl localUIControl = control.uiControl;
                // If the control has no UI, neither the flag nor the message is touched.
                if (localUIControl == null) {
                    return;
                }
                localUIControl.showAgainButton(false);
                control.isInvited = true;
                // When isAgainAccepted is already set, a different notice is sent than for a first
                // invite.
                if (control.isAgainAccepted) {
                    SystemMsgContent invitedContent = new SystemMsgContent(ResourceProvider.getInstance().getString(R.string.brabeza_invite_msg_four));
                    if (control.callback != null) {
                        control.callback.sendSystemMessage(invitedContent, null);
                    }
                } else {
                    SystemMsgContent invitedContent = new SystemMsgContent(ResourceProvider.getInstance().getString(R.string.brabeza_invite_msg_one));
                    if (control.callback != null) {
                        control.callback.sendSystemMessage(invitedContent, null);
                    }
                }
            }
        });
    }
}
