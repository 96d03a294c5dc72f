/*
 * Makes a span of chat text tappable without an underline. A tap either opens the feedback screen
 * or, for a row of view type 519 whose span has a user, fetches that user by id and hands the
 * result to a WhisperAdapterCallback built on the adapter.
 */
package com.torrovex.video.chat.whisper.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.feedback.FeedbackHelper;
import com.app.letter.data.UserInfo;
import com.app.user.account.AccountHttp;
import whisper.WhisperAdapterCallback;

public class ChatLinkSpan extends ClickableSpan {

    public final WhisperChatAdapter adapter;
    public final int position;
    public final UserInfo userInfo;

    public ChatLinkSpan(WhisperChatAdapter adapter, int position, UserInfo userInfo) {
        this.adapter = adapter;
        this.position = position;
        this.userInfo = userInfo;
    }


    @Override
    public void onClick(View widget) {
        // The row type is looked up when the tap happens, using the position captured when the
        // span was built.
        if (this.adapter.getItemViewType(this.position) != 519) {
            FeedbackHelper.INSTANCE.openFeedbackActivity(this.adapter.activity, 1);
        } else {
            if (userInfo == null) {
                return;
            }
            AccountHttp.fetchByTag(userInfo.userId, new WhisperAdapterCallback(adapter), null);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }

}
