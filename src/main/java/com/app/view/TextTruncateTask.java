/*
 * Cuts a laid-out MentionTextView down to lineLimit lines and appends a colored ellipsis. It reads
 * the view's current layout, so it has to run after the text has been laid out. A lineLimit of 0
 * or less, or text that already fits, leaves the view unchanged. Any exception is swallowed, which
 * keeps whatever text had been set so far.
 */
package com.app.view;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import app.common.helper.AppHelper;
import app.resources.ResourceProvider;

public class TextTruncateTask implements Runnable {

    public final MentionTextView textView;
    public final int lineLimit;

    public TextTruncateTask(MentionTextView textView, int lineLimit) {
        this.textView = textView;
        this.lineLimit = lineLimit;
    }

    @Override
    public void run() {
        if (lineLimit > 0 && lineLimit < textView.getLineCount()) {
            try {
                // Leave room for the trailing ellipsis when the last kept line is full
                int extraSpace = AppHelper.measureTextWidth(textView.getPaint(), "...");
                // Three characters are dropped when the ellipsis would not fit. For example, if
                // the second kept line ends at offset 80, the text becomes 77 characters.
                if (textView.getLayout().getLineRight(lineLimit - 1) + extraSpace >= textView.getLayout().getWidth()) {
                    textView.setText(textView.getText().subSequence(0, textView.getLayout().getLineEnd(lineLimit - 1) - 3));
                } else {
                    textView.setText(textView.getText().subSequence(0, textView.getLayout().getLineEnd(lineLimit - 1)));
                }
                // A line's end offset includes its newline, which would push the ellipsis onto a
                // new line.
                if (textView.getText().toString().endsWith("\n") && textView.getText().length() >= 1) {
                    textView.setText(textView.getText().subSequence(0, textView.getText().length() - 1));
                }
                SpannableString readMore = new SpannableString("...");
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ResourceProvider.getInstance().getColor(com.app.homepage.R.color.black_33));
                readMore.setSpan(colorSpan, 0, readMore.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.append(readMore);
            } catch (Exception e) {
            }
        }
    }
}
