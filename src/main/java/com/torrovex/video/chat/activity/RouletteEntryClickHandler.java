package com.torrovex.video.chat.activity;

import com.torrovex.video.chat.view.RouletteEntryView;

/**
 * The roulette entry's click callback: the room whose roulette page the entry opens.
 */
public class RouletteEntryClickHandler implements RouletteEntryView.OnEntryClickListener {
    public final ChatFraBase fragment;

    public RouletteEntryClickHandler(ChatFraBase fragment) {
        this.fragment = fragment;
    }
}
