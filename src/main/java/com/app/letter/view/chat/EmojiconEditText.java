/*
 * AppCompatEditText with the two layout constructors. setEmojiconSize and setUseSystemDefault
 * accept their arguments and do nothing, so calling them has no effect.
 */
package com.app.letter.view.chat;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class EmojiconEditText extends AppCompatEditText {

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setEmojiconSize(int ems) {
    }

    public void setUseSystemDefault(boolean useSys) {
    }
}
