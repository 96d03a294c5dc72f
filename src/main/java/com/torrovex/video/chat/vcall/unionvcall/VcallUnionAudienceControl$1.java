/*
 * Click handler that turns a tapped view into a user. The host view gives the host user, and the
 * two slot views give list entries 0 and 1. Unless that user is the signed-in user, the handler
 * stores the choice, reports it with the controller's source id, and moves the controller to step
 * 3. Nothing happens while the controller's user list is null.
 */
package com.torrovex.video.chat.vcall.unionvcall;

import android.text.TextUtils;
import android.view.View;

import base.app.account.session.UserSession;
import core.video.chat.live.grouplive.controller.GroupLiveController;

import com.torrovex.video.chat.vcall.host.VCallUser;

public class VcallUnionAudienceControl$1 implements View.OnClickListener {
    public final GroupLiveController controller;
    
    public VcallUnionAudienceControl$1(GroupLiveController controller) {
        this.controller = controller;
    }
    
    @Override
    public void onClick(View view) {
        // Stays null when the view matches none of the three, or when the list is too short for
        // that slot. A null selection still passes the check below and is reported.
        VCallUser selectedUser = null;
        if (this.controller.users != null) {
            // The host view needs a non-empty list, even though it reads hostUser rather than a
            // list entry.
            if ((view == this.controller.hostView)) {
                if (this.controller.users.size() > 0) {
                    selectedUser = this.controller.hostUser;
                }
            } else if ((view == this.controller.slot0View)) {
                if (this.controller.users.size() > 0) {
                    selectedUser = this.controller.users.get(0);
                }
            } else if ((view == this.controller.slot1View)) {
                if (this.controller.users.size() > 1) {
                    selectedUser = this.controller.users.get(1);
                }
            }
            // Tapping your own tile changes nothing. TextUtils.equals also treats two null ids as
            // equal.
            if (selectedUser == null || !TextUtils.equals(selectedUser.uid, UserSession.instance.getUserId())) {
                if (this.controller.groupListener != null) {
                    // The selection is stored only when a listener exists, but step 3 is set
                    // either way.
                    this.controller.selectedUser = selectedUser;
                    this.controller.groupListener.onUserSelected(selectedUser, this.controller.sourceId);
                }
                this.controller.setStep(3);
            }
        }
    }
}
