/*
 * Chat text view that adds no behaviour of its own; both constructors hand their arguments
 * straight to BaseTextView, so it can be inflated from layout XML.
 */
package com.app.letter.view.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.app.view.BaseTextView;

public class EmojiconTextView extends BaseTextView {


    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
