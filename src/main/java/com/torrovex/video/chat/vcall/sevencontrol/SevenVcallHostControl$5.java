/*
 * Handles the close and agree buttons of the video-call preview panel, following the same steps as
 * the matchmaker panel handler but using vcallPreviewLayout and the vcall button ids. Close
 * rejects the applicant, posts an InteractPreviewMsgContent with 0, detaches the previewItem,
 * updates the hint listener and reports 30. Agree posts one with 1, calls acceptApply and reports
 * 29 without touching the seat view.
 */
package com.torrovex.video.chat.vcall.sevencontrol;

import android.view.View;


import com.app.livesdk.R;
import com.torrovex.video.chat.msgcontent.InteractPreviewMsgContent;
import com.torrovex.video.chat.vcall.host.VCallUser;

import de.greenrobot.event.EventBus;

import helper.common.text.StringUtil;

public class SevenVcallHostControl$5 implements View.OnClickListener {
    public final SevenVcallHostControl hostControl;

    public SevenVcallHostControl$5(SevenVcallHostControl hostVcallControl) {
        this.hostControl = hostVcallControl;
    }

    @Override
    public void onClick(View view) {
        String str;
        if (this.hostControl.previewItem != null && this.hostControl.previewItem.user != null) {
            this.hostControl.vcallPreviewLayout.setVisibility(8);
            // Drops queued what=1 messages on the handler and resets previewCountdown to 10 before
            // either button's own steps.
            this.hostControl.handler.removeMessages(1);
            this.hostControl.previewCountdown = 10;
            this.hostControl.onPreviewHandled(this.hostControl.previewItem.user.uid);
            if (view.getId() == R.id.vcall_preview_close) {
                VCallUser vCallUser = this.hostControl.previewItem.user;
                if (vCallUser != null) {
                    str = vCallUser.uid;
                } else {
                    str = "";
                }
                // An empty uid skips the reject and the event, yet the item is still detached and
                // the action still reported below.
                if (!StringUtil.isEmpty(str)) {
                    this.hostControl.rejectApply(str, this.hostControl.previewItem, false);
                    InteractPreviewMsgContent interactPreviewMsgContent = new InteractPreviewMsgContent(str, 0);
                    interactPreviewMsgContent.setIsMine(true);
                    EventBus.getDefault().post(interactPreviewMsgContent);
                }
                PushTalkItem pushTalkItem = this.hostControl.previewItem;
                // previewItem is cleared before the local copy's inPreview and user are reset, so
                // later clicks find no preview.
                this.hostControl.previewItem = null;
                pushTalkItem.inPreview = false;
                pushTalkItem.user = null;
                if (this.hostControl.hintListener != null) {
                    this.hostControl.hintListener.updateCallStatus(false, false, str);
                }
                this.hostControl.reportAction(30);
            } else if (view.getId() == R.id.vcall_preview_agree && this.hostControl.previewItem != null && this.hostControl.previewItem.user != null) {
                InteractPreviewMsgContent interactPreviewMsgContent2 = new InteractPreviewMsgContent(this.hostControl.previewItem.user.uid, 1);
                interactPreviewMsgContent2.setIsMine(true);
                EventBus.getDefault().post(interactPreviewMsgContent2);
                this.hostControl.acceptApply(this.hostControl.previewItem);
                this.hostControl.reportAction(29);
            }
        }
    }
}
