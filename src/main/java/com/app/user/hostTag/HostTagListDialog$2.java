/*
 * Submit handler for the host-tag dialog that does nothing unless at least one tag is selected. It
 * joins the selected titles into a comma-separated `tagNames` string and sends it to
 * `HostTagService` with the live and anchor ids. On a result code of 1, it saves the tags and
 * clears the anchor's flag in `AppSettings`. It also logs a stat event with the tag count. If a
 * listener is attached and the anchor card belongs to its owner with host tags shown, the card's
 * tags are reloaded. Finally the dialog is dismissed.
 */
package com.app.user.hostTag;

import android.view.View;

import shared.common.live.anchor.card.AnchorDialogCallback;
import shared.common.live.anchor.card.AnchorDialogListener;
import shared.common.live.config.AppSettings;
import com.app.user.hostTag.HostTagDialogState;
import shared.common.live.hosttag.HostTagService;
import base.app.account.session.UserSession;
import base.app.stat.EventBuilder;
import base.app.stat.StatEvent;
import app.callback.HttpCallback;

import com.app.user.anchorcard.view.AnchorDialog;
import com.app.user.hostTag.model.TagModel;

import java.util.List;

public class HostTagListDialog$2 implements View.OnClickListener {
    public final HostTagDialogState state;

    public HostTagListDialog$2(HostTagDialogState state) {
        this.state = state;
    }

    @Override
    public void onClick(View v) {
        List<TagModel> list = this.state.selectedTags;
        if (list != null && list.size() > 0) {
            String emptyValue = "";
            String ids = "";
            for (TagModel bean : this.state.selectedTags) {
                HostTagDialogState hostTagDialogState = this.state;
                // Each title is appended with a leading comma onto the existing `tagNames`. From
                // "" with titles A and B this gives ",A,B".
                hostTagDialogState.tagNames += "," + bean.title;
                ids = ids + "," + bean.id;
            }
            // drop the leading comma
            HostTagDialogState hostTagDialogState2 = this.state;
            // Removes the first character, the leading comma: ",A,B" becomes "A,B".
            hostTagDialogState2.tagNames = hostTagDialogState2.tagNames.substring(1, this.state.tagNames.length());
            HostTagService.Holder.instance.submitTags(this.state.liveId, this.state.tagNames, this.state.anchorId, new HttpCallback() {
                @Override
                public void onResult(int innerCode, Object innerObject) {
                    // Only code 1 is treated as success. The saved tags and the flag change depend
                    // on it.
                    if (innerCode == 1) {
                        HostTagService.Holder.instance.saveTags(HostTagListDialog$2.this.state.tagNames, HostTagListDialog$2.this.state.anchorId);
                        AppSettings.getInstance().putAnchorFlag(HostTagListDialog$2.this.state.anchorId, false);
                    }
                }
            });
            StatEvent mEvent = new EventBuilder("kewl_broadcaster_tag");
            String userId = UserSession.current.getUserId();
            if (userId == null) {
                userId = "";
            }
            mEvent.put("userid2", userId);
            mEvent.put("broadcasterid", this.state.anchorId == null ? "" : this.state.anchorId);
            mEvent.put("liveid2", this.state.liveId != null ? this.state.liveId : emptyValue);
            // Records how many tags were submitted.
            mEvent.params.put("tagnum", Integer.valueOf(this.state.selectedTags.size()));
            mEvent.send();
            HostTagDialogState.OnTagsSubmitListener listener = this.state.listener;
            if (listener != null) {
                // The listener must be an `AnchorDialogListener`, because the cast is
                // unconditional.
                AnchorDialog anchorDialog = ((AnchorDialogListener) listener).anchorDialog;
                if (anchorDialog.isOwner && anchorDialog.showHostTags) {
                    HostTagService.Holder.instance.loadTags(anchorDialog.userId, new AnchorDialogCallback(anchorDialog));
                }
            }
            if (this.state.dialog != null && this.state.dialog.isShowing()) {
                this.state.dialog.dismiss();
            }
        }
    }
}
