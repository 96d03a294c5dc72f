/*
 * Handles the close and agree buttons of the call preview for the host's pendingItem. Every click
 * first hides the preview, removes pending handler message 1, resets countdownSeconds to 10 and
 * cancels the pending user's apply. Close then disconnects that user, posts a preview message with
 * 0, resets the seat, clears pendingItem and sends status 30. Agree posts a preview message with
 * 1, calls finishPreview and sends status 29. Any other id gets only the shared steps.
 */
package com.torrovex.video.chat.vcall.sevencontrol;

import android.view.View;

import com.app.livesdk.R;
import com.torrovex.video.chat.msgcontent.InteractPreviewMsgContent;
import com.torrovex.video.chat.vcall.host.VCallUser;
import de.greenrobot.event.EventBus;
import app.params.ParamEncoder;

class NineVcallHostControl$3 implements View.OnClickListener {
    public final NineVcallHostControl this$0;

    public NineVcallHostControl$3(final NineVcallHostControl this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(final View view) {
        // With no pending user, the click does nothing, not even hiding the preview.
        if (this$0.pendingItem == null || this$0.pendingItem.vCallUser == null) {
            return;
        }
        // These steps run before the id check, so they apply to every button.
        this$0.previewLayout.setVisibility(8);
        this$0.handler.removeMessages(1);
        this$0.countdownSeconds = 10;
        this$0.sendCancelApply(this$0.pendingItem.vCallUser.uid);
        final int id = view.getId();
        if (id == R.id.vcall_preview_close) {
            final String s = "";
            final VCallUser vCallUser = this$0.pendingItem.vCallUser;
            String uid = s;
            if (vCallUser != null) {
                uid = vCallUser.uid;
            }
            // An empty uid skips the disconnect and the event, but the seat is still reset and
            // hintCallback still gets that uid.
            if (!ParamEncoder.isEmptyString(uid)) {
                this$0.disconnectUser(uid, this$0.pendingItem, false);
                final InteractPreviewMsgContent interactPreviewMsgContent = new InteractPreviewMsgContent(uid, 0);
                interactPreviewMsgContent.setIsMine(true);
                EventBus.getDefault().post(interactPreviewMsgContent);
            }
            this$0.resetSeat(this$0.pendingItem);
            // Cleared after resetSeat, so any later click stops at the guard at the top.
            this$0.pendingItem = null;
            if (this$0.hintCallback != null) {
                this$0.hintCallback.updateCallStatus(false, false, uid);
            }
            this$0.sendVcallStatus(30);
        }
        else if (id == R.id.vcall_preview_agree) {
            if (this$0.pendingItem != null && this$0.pendingItem.vCallUser != null) {
                final InteractPreviewMsgContent interactPreviewMsgContent2 = new InteractPreviewMsgContent(this$0.pendingItem.vCallUser.uid, 1);
                interactPreviewMsgContent2.setIsMine(true);
                EventBus.getDefault().post(interactPreviewMsgContent2);
                this$0.finishPreview(this$0.pendingItem);
                this$0.sendVcallStatus(29);
            }
        }
    }
}
