/*
 * Forwards span clicks to the listener given at construction and drops them when that listener is
 * null; the MentionTextView argument is not kept.
 */
package com.app.view;

import android.view.View;

public class ClickListenerWrapper implements ClickableTextSpan.OnSpanClickListener {
    public final ClickableTextSpan.OnSpanClickListener delegate;

    public ClickListenerWrapper(MentionTextView view, ClickableTextSpan.OnSpanClickListener listener) {
        this.delegate = listener;
    }

    @Override
    public void onClick(View widget) {
        if (delegate != null) {
            delegate.onClick(widget);
        }
    }
}
