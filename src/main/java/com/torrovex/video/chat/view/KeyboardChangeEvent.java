package com.torrovex.video.chat.view;

/**
 * Posted on the event bus when the detail root changes height (the soft keyboard opened or
 * closed): change is the new height minus the old, negative when the view shrank.
 */
public class KeyboardChangeEvent {

    public final int change;

    public KeyboardChangeEvent(int change) {
        this.change = change;
    }
}
