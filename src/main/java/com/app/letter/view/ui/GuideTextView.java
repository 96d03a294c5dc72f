/*
 * A text view whose guide background is picked once, at construction, by layout direction: the
 * left drawable for right-to-left layouts and the default one otherwise.
 */
package com.app.letter.view.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.jsbridge.LocaleState;

import com.app.live.uicommon.R;

import app.resources.ResourceProvider;

public class GuideTextView extends AppCompatTextView{
    public Runnable task;

    public GuideTextView(Context context, AttributeSet attrs) {
        // Delegates with a zero style attribute, so both constructors share the background choice.
        this(context, attrs, 0);
    }

    public GuideTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (LocaleState.isRtlLayout()) {
            setBackground(ResourceProvider.getInstance().getDrawable(R.drawable.icon_msg_guid_left));
        } else {
            setBackground(ResourceProvider.getInstance().getDrawable(R.drawable.icon_msg_guide));
        }

    }
}
