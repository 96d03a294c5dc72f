/*
 * Click handler that, when the input is not showing, dismisses the chat fragment and passes state
 * 2 to the message input's changeKeyboardState. It then sends a report for the fragment's room id.
 */
package com.torrovex.video.chat.msgcontent;

import android.view.View;

import com.torrovex.video.chat.activity.ChatFraBase.MessageListCallback;

import app.params.ParamEncoder;

class ChatMessageListController$GuideMessageViewHolder$2 implements View.OnClickListener {
    public final ChatMessageListController.GuideMessageViewHolder holder;

    public ChatMessageListController$GuideMessageViewHolder$2(ChatMessageListController.GuideMessageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (this.holder.controller.fragmentCallback != null) {
            MessageListCallback callback = (MessageListCallback) this.holder.controller.fragmentCallback;
            // Nothing happens while the input is showing or when there is no fragment callback, so
            // a click while typing neither closes the fragment nor reports.
            if (!callback.chatFragment.isInputShowing()) {
                callback.chatFragment.dismiss();
                if (callback.chatFragment.msgInputFragment != null) {
                    // The input fragment may be null. The dismiss and the report still run in that
                    // case.
                    callback.chatFragment.msgInputFragment.changeKeyboardState(2);
                }
                ParamEncoder.report(callback.chatFragment.roomId, "6", "3", "0", "0");
            }
        }
    }
}
