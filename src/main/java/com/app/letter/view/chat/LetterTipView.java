/*
 * A TextView subclass whose three standard constructors forward to the superclass, adding only a
 * shared default size constant.
 */
package com.app.letter.view.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.callback.DensityUtil;

public class LetterTipView extends TextView {
    /**
     * 32dp converted to pixels once, when the class is first loaded.
     */
    public static final int defaultSize = DensityUtil.dp2px(32.0F);

    public LetterTipView(Context context) {
        super(context);


    }

    public LetterTipView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public LetterTipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
