/*
 * Turns a view click into one call on a shared callback. It passes along the id fixed at
 * construction, so one callback can serve many views and tell them apart.
 */
package com.app.live.uicommon.generated.callback;

import android.view.View;

public final class OnClickListener implements View.OnClickListener {

    public final ClickCallback callback;
    /**
     * Set once per listener; every click reports this same id.
     */
    public final int sourceId;
    public OnClickListener(ClickCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View view) {
        this.callback._internalCallbackOnClick(sourceId, view);
    }
    public interface ClickCallback {
        void _internalCallbackOnClick(int sourceId, android.view.View view);
    }
}
