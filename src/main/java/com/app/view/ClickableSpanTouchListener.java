/*
 * Lets clickable spans in a TextView respond to touch: on down and up it maps the touch to a
 * character offset, looks for a ClickableSpan covering that character, consumes the event when one
 * exists, and calls onClick only on up.
 */
package com.app.view;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class ClickableSpanTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!(v instanceof TextView)) {
            return false;
        }
        TextView textView = (TextView) v;
        if (!(textView.getText() instanceof Spanned)) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction()
                == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Subtracting padding and adding scroll turns view coordinates into the layout's text
            // coordinates.
            x -= textView.getTotalPaddingLeft();
            y -= textView.getTotalPaddingTop();
            x += textView.getScrollX();
            y += textView.getScrollY();
            Layout layout = textView.getLayout();
            int off = -1;
            if (layout != null) {
                int line = layout.getLineForVertical(y);
                //if the line contains the x coordinate of text
                if (!(x < layout.getLineLeft(line)) && !(x > layout
                        .getLineRight(line)) && y >= layout.getLineTop(line) && y <= layout
                        .getLineBottom(line)) {
                    try {
                        off = layout.getOffsetForHorizontal(line, x);
                    } catch (Exception e) {
                        off = -1;
                    }
                    // An offset past the visible, non-ellipsized text means the touch landed on
                    // the ellipsis, so no span is used.
                    if (off > textView.getText().length() - layout
                            .getEllipsisCount(line)) {
                        off = -1;
                    } else if (off >= 0 && layout.getPrimaryHorizontal(off) > x) {
                        off -= 1;
                    }
                }
            }
            ClickableSpan span = null;
            if (off >= 0) {
                CharSequence text = textView.getText();
                if (text instanceof Spanned) {
                    Spanned spanned = (Spanned) text;
                    // Only the first span found covering that character is used.
                    ClickableSpan[] links = spanned
                            .getSpans(off, off + 1, ClickableSpan.class);
                    if (links != null && links.length > 0) {
                        span = links[0];
                    }
                }
            }
            if (span != null) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    span.onClick(textView);
                }
                // Consuming the down event keeps the following up event coming to this listener.
                return true;
            }
        }
        return false;
    }

}
