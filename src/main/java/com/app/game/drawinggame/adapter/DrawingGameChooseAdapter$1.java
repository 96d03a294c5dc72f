/*
 * Click handler for a language row. It marks the clicked language as selected in the adapter's
 * candidates by comparing ids and clears every other entry. It then redraws the whole list and
 * passes the item to the adapter's listener.
 */
package com.app.game.drawinggame.adapter;

import android.text.TextUtils;
import android.view.View;

import com.app.game.drawinggame.ChooseItemListener;
import com.app.game.drawinggame.data.LanguageListResponse;

public class DrawingGameChooseAdapter$1 implements View.OnClickListener {
    public final DrawingGameChooseAdapter adapter;
    public final LanguageListResponse.LanguageItem item;

    public DrawingGameChooseAdapter$1(DrawingGameChooseAdapter adapter, LanguageListResponse.LanguageItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        DrawingGameChooseAdapter adapter = this.adapter;
        String name = this.item.id;
        // Each entry whose id equals the clicked id is selected, so duplicate ids leave several
        // rows selected. TextUtils.equals also matches two null ids.
        if (adapter.candidates != null) {
            for (int i = 0; i < adapter.candidates.size(); i++) {
                LanguageListResponse.LanguageItem tmp = adapter.candidates.get(i);
                if (TextUtils.equals(name, tmp.id)) {
                    tmp.selected = true;
                } else {
                    tmp.selected = false;
                }
            }
            adapter.notifyDataSetChanged();
        }
        // The listener must also implement ChooseItemListener, or this cast throws
        // ClassCastException. Selection is updated even when no listener is set.
        if (this.adapter.listener != null) {
            ChooseItemListener compatListener = (ChooseItemListener) this.adapter.listener;
            compatListener.onLanguageChosen(this.item);
        }
    }
}
