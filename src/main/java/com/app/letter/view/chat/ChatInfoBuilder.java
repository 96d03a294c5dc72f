/*
 * Collects what a chat info view needs: a context, a chat info object, a callback and a list of
 * action items that addItems appends to and returns the builder for chaining.
 */
package com.app.letter.view.chat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.letter.listeners.ActionItem;

public class ChatInfoBuilder {
    public LetterChatInfo info;
    public Callback2 callback;
    public List<ActionItem> items = new ArrayList();
    public Context context;

    public ChatInfoBuilder(Context context) {
        this.context = context;
    }

    public ChatInfoBuilder addItems(List<ActionItem> items) {
        // A null list is skipped, leaving the items unchanged.
        if (items != null) {
            this.items.addAll(items);
        }

        return this;
    }

    public interface Callback2 {
    }
}
