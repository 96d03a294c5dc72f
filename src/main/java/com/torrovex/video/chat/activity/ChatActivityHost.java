package com.torrovex.video.chat.activity;

import com.app.live.activity.sayhi.fragment.SayHiFragment;

import com.torrovex.video.chat.sticker.StickerBoardFragment;

/**
 * The room behind its say-hi page and its sticker board: the page's greeting and the board's
 * picked sticker go to this room (SayHiFragment, MultiCallbackDispatcher).
 */
public class ChatActivityHost implements SayHiFragment.SayHiListener, StickerBoardFragment.Callback {
    public final ChatFraBase chatFragment;

    public ChatActivityHost(ChatFraBase chatFragment) {
        this.chatFragment = chatFragment;
    }
}
