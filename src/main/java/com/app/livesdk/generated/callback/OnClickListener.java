/*
 * Forwards a view click to the shared Callback2 together with the int fixed at construction, so
 * one handler can serve many views and tell them apart by that number.
 */
package com.app.livesdk.generated.callback;

import android.view.View;

public final class OnClickListener implements View.OnClickListener {
    public final Callback2 callback;
    public final int position;

    public OnClickListener(Callback2 callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.callback.handleClick(this.position, v);
    }

    public interface Callback2 {
        void handleClick(int position, View view);
    }
}
