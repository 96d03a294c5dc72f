/*
 * Click handler for a word-type row. It marks the clicked word as selected in the adapter's
 * options by comparing wordId and clears every other entry. It then redraws the whole list and
 * passes the item to the adapter's listener.
 */
package com.app.game.drawinggame.adapter;

import android.text.TextUtils;
import android.view.View;

import com.app.game.drawinggame.ChooseItemListener;
import com.app.game.drawinggame.data.ChooseLanguageResponse;

public class DrawingGameChooseAdapter$2 implements View.OnClickListener {
    public final DrawingGameChooseAdapter adapter;
    public final ChooseLanguageResponse.WordTypeInfo item;

    public DrawingGameChooseAdapter$2(DrawingGameChooseAdapter adapter, ChooseLanguageResponse.WordTypeInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        DrawingGameChooseAdapter adapter = this.adapter;
        String name = this.item.wordId;
        // Each entry whose wordId equals the clicked one is selected, so duplicates leave several
        // rows selected. Two null wordIds also count as equal.
        if (adapter.options != null) {
            for (int i = 0; i < adapter.options.size(); i++) {
                ChooseLanguageResponse.WordTypeInfo tmp = adapter.options.get(i);
                if (TextUtils.equals(name, tmp.wordId)) {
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
            compatListener.onWordTypeChosen(this.item);
        }
    }
}
