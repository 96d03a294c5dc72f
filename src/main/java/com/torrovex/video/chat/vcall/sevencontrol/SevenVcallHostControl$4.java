/*
 * Handles the close and agree buttons of the matchmaker preview panel for the host control's
 * current previewItem. Both buttons hide the panel, drop queued what=1 handler messages, reset
 * previewCountdown to 10 and call onPreviewHandled. Close then rejects the applicant, posts an
 * InteractPreviewMsgContent with 0, detaches the item and reports 30. Agree marks the seat view,
 * posts one with 1, accepts the applicant and reports 29.
 */
package com.torrovex.video.chat.vcall.sevencontrol;

import android.view.View;


import com.app.livesdk.R;
import com.torrovex.video.chat.msgcontent.InteractPreviewMsgContent;
import com.torrovex.video.chat.vcall.host.VCallUser;

import de.greenrobot.event.EventBus;

import helper.common.text.StringUtil;

public class SevenVcallHostControl$4 implements View.OnClickListener {
    public final SevenVcallHostControl hostControl;

    public SevenVcallHostControl$4(SevenVcallHostControl hostVcallControl) {
        this.hostControl = hostVcallControl;
    }

    @Override
    public void onClick(View view) {
        String str;
        // Clicks made while there is no preview item, or no user on it, are ignored entirely.
        if (this.hostControl.previewItem != null && this.hostControl.previewItem.user != null) {
            this.hostControl.matchmakerPreviewLayout.setVisibility(8);
            this.hostControl.handler.removeMessages(1);
            this.hostControl.previewCountdown = 10;
            this.hostControl.onPreviewHandled(this.hostControl.previewItem.user.uid);
            if (view.getId() == R.id.matchmaker_preview_close) {
                VCallUser vCallUser = this.hostControl.previewItem.user;
                if (vCallUser != null) {
                    str = vCallUser.uid;
                } else {
                    // With an empty uid the reject and the event are skipped, but the item is
                    // still detached and the action still reported.
                    str = "";
                }
                if (!StringUtil.isEmpty(str)) {
                    this.hostControl.rejectApply(str, this.hostControl.previewItem, false);
                    InteractPreviewMsgContent interactPreviewMsgContent = new InteractPreviewMsgContent(str, 0);
                    interactPreviewMsgContent.setIsMine(true);
                    EventBus.getDefault().post(interactPreviewMsgContent);
                }
                // The item is kept in a local so its flags can still be reset after the host
                // control's reference is cleared.
                PushTalkItem pushTalkItem = this.hostControl.previewItem;
                this.hostControl.previewItem = null;
                pushTalkItem.inPreview = false;
                pushTalkItem.user = null;
                if (this.hostControl.hintListener != null) {
                    this.hostControl.hintListener.updateCallStatus(false, false, str);
                }
                this.hostControl.reportAction(30);
            } else if (view.getId() == R.id.matchmaker_preview_agree && this.hostControl.previewItem != null && this.hostControl.previewItem.user != null) {
                this.hostControl.previewItem.seatView.setShowMike(true);
                this.hostControl.previewItem.seatView.setShowInvite(false);
                InteractPreviewMsgContent interactPreviewMsgContent2 = new InteractPreviewMsgContent(this.hostControl.previewItem.user.uid, 1);
                interactPreviewMsgContent2.setIsMine(true);
                EventBus.getDefault().post(interactPreviewMsgContent2);
                this.hostControl.acceptApply(this.hostControl.previewItem);
                this.hostControl.reportAction(29);
            }
        }
    }
}
