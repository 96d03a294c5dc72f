/*
 * Forwards a tap in the self-background grid to the fragment's sticker listener, with the tapped
 * view and the item at that position, or drops it while no listener is set.
 */
package com.app.sticker.view;

import android.view.View;
import android.widget.AdapterView;

public class SelfMaskBGItemClickListener implements AdapterView.OnItemClickListener {
    public final SelfMaskBGFragment fragment;

    public SelfMaskBGItemClickListener(SelfMaskBGFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Any exception, such as a position past the end of items, is printed and swallowed.
        try {
            StickersGridFragment.StickerClickListener listener = fragment.listener;
            if (null == listener) {
                return;
            }
            listener.onStickerClick(view, fragment.items.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
