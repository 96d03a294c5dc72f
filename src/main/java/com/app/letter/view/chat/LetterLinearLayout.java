/*
 * A LinearLayout subclass that adds no layout or drawing behaviour; both constructors forward to
 * the superclass, and setmOnScrollSearch accepts a listener of a method-less interface without
 * storing it.
 */
package com.app.letter.view.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LetterLinearLayout extends LinearLayout {
    public interface OnScrollSearchListener{

    }

    public LetterLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public LetterLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setmOnScrollSearch(OnScrollSearchListener mScrollSearch) {


    }

}
