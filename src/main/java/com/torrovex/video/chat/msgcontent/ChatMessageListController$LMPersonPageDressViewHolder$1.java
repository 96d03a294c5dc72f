/*
 * Click handler for a gift row that branches on whether the gift is the viewer's own. For the
 * viewer's own gift, it opens the anchor page of the gift's rUid through BaseAnchorAct. Otherwise
 * it builds a ChatRequest with fixed source and subSource values. It passes that request, with the
 * gift's tab id and gift id, to the fragment callback's openQuadeLio.
 */
package com.torrovex.video.chat.msgcontent;

import android.app.Activity;
import android.view.View;

import app.context.AppState;

import com.app.user.BaseAnchorAct;
import com.app.util.AppActionDispatcher;
import com.torrovex.video.chat.activity.ChatFraBase.MessageListCallback;
import com.live.immsgmodel.GiftMsgContent;

import app.config3.ChatRequest;

import java.util.Objects;

class ChatMessageListController$LMPersonPageDressViewHolder$1 implements View.OnClickListener {
    public final ChatMessageListController.LMPersonPageDressViewHolder holder;
    public final boolean isMine;
    public final GiftMsgContent giftContent;

    public ChatMessageListController$LMPersonPageDressViewHolder$1(ChatMessageListController.LMPersonPageDressViewHolder holder,
            boolean z, GiftMsgContent giftMsgContent) {
        this.holder = holder;
        this.isMine = z;
        this.giftContent = giftMsgContent;
    }

    @Override
    public void onClick(View v) {
        // isMine is fixed when the listener is constructed, so the branch follows the state
        // captured at that moment.
        if (this.isMine) {
            AppState.Delegate delegate = AppState.sInstance;
            Activity context = this.holder.controller.context;
            String rUid = this.giftContent.getrUid();
            // requireNonNull throws NullPointerException if AppState.sInstance is null, and the
            // cast throws ClassCastException if it is not an AppActionDispatcher. Either way the
            // anchor page is not opened. The delegate is not used after this check.
            Objects.requireNonNull((AppActionDispatcher) delegate);
            BaseAnchorAct.openAnchor(context, rUid);
        } else if (this.holder.controller.fragmentCallback != null) {
            ChatRequest.ChatRequestBuilder builder = new ChatRequest.ChatRequestBuilder();
            builder.source = 3;
            builder.subSource = 4;
            ChatRequest chatRequest = new ChatRequest(builder);
            ChatMessageListController.ChatFragmentCallback chatFragmentCallback = this.holder.controller.fragmentCallback;
            int giftTabId = this.giftContent.getGiftTabId();
            String giftId = this.giftContent.getGiftId();
            ((MessageListCallback) chatFragmentCallback).openQuadeLio(giftTabId, giftId, chatRequest);
        }
    }
}
