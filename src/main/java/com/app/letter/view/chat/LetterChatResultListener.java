/*
 * Applies a translation result to one chat message. Only a request type of 1 carrying a
 * TranslateResult with status 0 or 1004, non-empty result content and non-empty message content is
 * used; the text is merged into the message's extra1 JSON. The rest runs on the presenter's main
 * handler: the message is passed to DataController with request 69, the adapter's matching list
 * entry is updated and the visible row, if bound to this message, is rebound through bindNickname.
 */
package com.app.letter.view.chat;

import android.text.TextUtils;

import com.app.letter.data.DataController;
import com.app.letter.message.rong.MessageJsonHelper;

import app.api.ResultCallback;
import app.translate.TranslateRequest;

public class LetterChatResultListener implements ResultCallback {
    public final LetterChatPresenter presenter;
    public final LetterChatInfo info;

    public LetterChatResultListener(LetterChatPresenter presenter, LetterChatInfo info) {
        this.presenter = presenter;
        this.info = info;
    }

    @Override
    public void onResult(int requestType, Object response) {
        if (requestType == 1 && (response instanceof TranslateRequest.TranslateResult)) {
            TranslateRequest.TranslateResult result = (TranslateRequest.TranslateResult) response;
            if ((result.status == 0 || result.status == 1004) && !TextUtils.isEmpty(result.content) && !TextUtils.isEmpty(this.info.content)) {
                // Status 0 stores the translated text; status 1004 stores the message's own
                // content instead.
                this.info.extra1 = MessageJsonHelper.addTranslateContent(this.info.extra1, result.status == 0 ? result.content : this.info.content);
                this.presenter.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (presenter.adapter != null) {
                            DataController.getInstance().sendRequest(info, 69);
                            // indexOf matches by equals, so a message no longer in the list gives
                            // -1 and nothing is refreshed.
                            int pos = ((LetterChatAdapter) presenter.adapter).messageList.indexOf(info);
                            int itemCount = ((LetterChatAdapter) presenter.adapter).messageList.size();
                            if (pos < itemCount && itemCount > 0 && pos > -1) {
                                ((LetterChatAdapter) presenter.adapter).messageList.get(pos).extra1 = info.extra1;
                                int totalCount = ((LetterChatAdapter) presenter.adapter).getItemCount();
                                // The list is indexed in reverse of layout order; with 10 items,
                                // list position 2 is layout position 7.
                                LetterChatViewHolder viewHolder = (LetterChatViewHolder) ((LetterChatAdapter) presenter.adapter).recyclerView.findViewHolderForLayoutPosition((totalCount - 1) - pos);
                                if (viewHolder != null && viewHolder.rootView != null) {
                                    Object tag = viewHolder.rootView.getTag();
                                    // The row's tag must equal this message, because a recycled
                                    // holder at that position may show another message.
                                    if (tag != null && (tag instanceof LetterChatInfo) && ((LetterChatInfo) tag).equals(info)) {
                                        ((LetterChatAdapter) presenter.adapter).bindNickname(viewHolder, info);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    }
}
