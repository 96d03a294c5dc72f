/*
 * Text view that sets the normal default typeface after the superclass constructor applies the XML
 * attributes, so any textStyle given in the layout is overridden.
 */
package com.app.letter.view.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class LetterUserNameTextView extends AppCompatTextView {


    public LetterUserNameTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LetterUserNameTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }
}
