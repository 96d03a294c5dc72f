/*
 * BaseTextView subclass that only forwards the two layout-inflation constructors, so it can be
 * named in XML; it adds no behaviour of its own.
 */
package com.app.letter.view.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.app.view.BaseTextView;

public class ChatEmojiconTextView extends BaseTextView {

    public ChatEmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatEmojiconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


}
