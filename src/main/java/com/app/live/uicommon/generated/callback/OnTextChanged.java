/*
 * Forwards each text change from the data-binding text listener to one callback. It tags the
 * change with the id fixed at construction, so one callback can handle many fields.
 */
package com.app.live.uicommon.generated.callback;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class OnTextChanged implements TextViewBindingAdapter.OnTextChanged {

    public final TextChangeCallback callback;
    public final int sourceId;
    public OnTextChanged(TextChangeCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onTextChanged(java.lang.CharSequence s, int start, int before, int count) {
        // s, start, before and count pass through unchanged.
        this.callback.onTextChange(sourceId, s, start, before, count);
    }
    public interface TextChangeCallback {
        void onTextChange(int sourceId, java.lang.CharSequence s, int start, int before, int count);
    }
}
