/*
 * Takes a translation result for one chat message and merges the text into the message's extra1.
 * It then posts a main-thread step that copies extra1 onto the equal entry in the adapter's
 * messages and rebinds the holder's translation view. Finally it passes the message to
 * DataController.sendRequest with 69.
 */
package com.torrovex.video.chat.whisper.adapter;

import android.text.TextUtils;

import app.api.ResultCallback;
import com.app.letter.data.DataController;
import com.app.letter.message.rong.MessageJsonHelper;
import com.app.letter.view.chat.LetterChatInfo;
import app.logging.MainHandler;
import app.translate.TranslateRequest;

public class ChatSendResultCallback implements ResultCallback {

    public final WhisperChatAdapter adapter;
    public final LetterChatInfo info;
    public final WhisperChatAdapter.TextViewHolder holder;

    public ChatSendResultCallback(WhisperChatAdapter adapter, LetterChatInfo info, WhisperChatAdapter.TextViewHolder holder) {
        this.adapter = adapter;
        this.info = info;
        this.holder = holder;
    }

    @Override
    public void onResult(int statusCode, Object result) {
        // Any result other than statusCode 1 carrying a TranslateResult with status 0 or 1004 is
        // dropped without touching the message.
        if (statusCode == 1 && result instanceof TranslateRequest.TranslateResult) {
            TranslateRequest.TranslateResult r = (TranslateRequest.TranslateResult) result;
            if (r.status == 0 || r.status == 1004) {
                // An empty translation or empty original content stops here, so neither the rebind
                // nor the request happens.
                if (TextUtils.isEmpty(r.content) || TextUtils.isEmpty(info.content)) {
                    return;
                }
                info.extra1 = MessageJsonHelper.addTranslateContent(info.extra1, r.status == 0 ? r.content : info.content);
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (info != null) {
                            // indexOf matches by equals, so the list entry can be a different
                            // object equal to info, and copying extra1 keeps the two in step. When
                            // the index is -1 the message has left the list and nothing is
                            // rebound.
                            int index = adapter.messages.indexOf(info);
                            int size = adapter.messages.size();
                            if (index < size && size > 0 && index > -1) {
                                LetterChatInfo item = adapter.messages.get(index);
                                item.extra1 = info.extra1;
                                if (holder instanceof WhisperChatAdapter.TextViewHolder && holder != null && item.equals(info)) {
                                    // The holder's root tag holds the row's layout (set in
                                    // onCreateViewHolder) as an Integer.
                                    adapter.bindTranslation(holder, info, (Integer) holder.rootView.getTag());
                                }
                            }
                        }
                    }
                });

                DataController.getInstance().sendRequest(info, 69);
            }
        }
    }

}
