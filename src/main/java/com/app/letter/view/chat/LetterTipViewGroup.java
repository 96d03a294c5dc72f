/*
 * A HorizontalScrollView subclass whose three constructors pass their arguments straight to the
 * superclass, adding no behaviour of its own.
 */
package com.app.letter.view.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class LetterTipViewGroup extends HorizontalScrollView {

    public LetterTipViewGroup(Context context) {
        super(context);


    }

    public LetterTipViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public LetterTipViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
