package com.torrovex.video.chat.activity;

import com.torrovex.video.chat.giftitem3.GiftItemPresenter;

/**
 * The gift item entry's click callback: the room that opens the item's game page or its gift in
 * the panel.
 */
public class ChatFraBase$GiftItemClickListener implements GiftItemPresenter.ItemClickListener {
    public final ChatFraBase this$0;

    public ChatFraBase$GiftItemClickListener(ChatFraBase chatFraBase) {
        this.this$0 = chatFraBase;
    }
}
