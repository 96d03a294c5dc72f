/*
 * Remembers which clickable span a touch went down on, so that span can be highlighted and clicked
 * only if the finger lifts without leaving it. findClickableSpan maps the touch point to a text
 * offset. onTouchEvent keeps pressedSpan and the buffer's selection in step with that span across
 * down, move and up events.
 */
package com.app.view;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Touch effects  MovementMethod
 */
public class ClickableSpanMovementMethod extends LinkMovementMethod {
    public ClickableSpan pressedSpan;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressedSpan = findClickableSpan(widget, buffer, event);
            if (pressedSpan != null) {
                Selection.setSelection(buffer, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan));
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            ClickableSpan span = findClickableSpan(widget, buffer, event);

            // Sliding off the pressed span cancels the press, so a later up event fires no click.
            if (pressedSpan != null && span != pressedSpan) {
                pressedSpan = null;
                Selection.removeSelection(buffer);
            }
        } else {
            // Up and cancel events land here. Only a still-pressed span is handed to
            // LinkMovementMethod, which performs the click on up.
            if (pressedSpan != null) {
                super.onTouchEvent(widget, buffer, event);
            }
            pressedSpan = null;
            Selection.removeSelection(buffer);
        }
        return pressedSpan != null;
    }

    public final ClickableSpan findClickableSpan(TextView widget, Spannable buffer, MotionEvent event) {
        try {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Touch coordinates are relative to the view, so padding is removed and scroll is
            // added to reach layout coordinates.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
            if (link.length > 0) {
                return link[0];
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
