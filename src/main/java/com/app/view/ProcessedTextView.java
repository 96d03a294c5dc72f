/*
 * Text view that turns null text into an empty string before it is set, and offers a setter that
 * hides the view for null or empty text and shows it otherwise.
 */
package com.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class ProcessedTextView extends AppCompatTextView {

    public ProcessedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProcessedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // TextView's other setText overloads end in this one, so no path hands null to the parent.
        if (text == null) {
            text = "";
        }
        super.setText(text, type);
    }

    public void seteTextGoneIfEmpty(String text) {
        this.setText(text);
        if (TextUtils.isEmpty(text)) {
            // GONE also frees the layout space the view would take.
            this.setVisibility(View.GONE);
        } else {
            this.setVisibility(View.VISIBLE);
        }
    }

}
