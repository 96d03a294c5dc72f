/*
 * Invite-dialog callback that holds the beam boost manager and one BoostUserInfo, both set once in
 * the constructor and never reassigned.
 */
package com.app.live.boost.uplive;

import app.boost.BoostUserInfo;

import com.app.live.boost.view.BoostInviteDialog;

public class BoostInviteDialogCallback implements BoostInviteDialog.DialogCallback {

    public final UpLiveBeamBoostManager manager;
    public final BoostUserInfo user;
    public BoostInviteDialogCallback(UpLiveBeamBoostManager manager, BoostUserInfo user) {
        this.manager = manager;
        this.user = user;
    }

}
