/*
 * Adapter for the drawing game chooser. It holds two lists, languages and word types, and shows
 * one of them depending on mode: 1 for languages, 2 for words. Each setter swaps in its list and
 * switches mode. The item count and binding read the list for the current mode. Each bound row
 * gets a click handler that updates the selection and notifies the listener. Neither setter
 * notifies the adapter, so callers must do that after calling one.
 */
package com.app.game.drawinggame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.game.drawinggame.data.ChooseLanguageResponse;
import com.app.game.drawinggame.data.LanguageListResponse;

import com.app.livesdk.R;

import java.util.ArrayList;

public class DrawingGameChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<LanguageListResponse.LanguageItem> candidates;
    public Context context;
    public ChooseListener listener;
    /**
     * Starts at 1, so a new adapter shows the empty candidates list.
     */
    public int mode = 1;
    public ArrayList<ChooseLanguageResponse.WordTypeInfo> options;

    public static class ChooseHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public ChooseHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(R.id.choose_item_tv);
        }
    }

    // Notified when the user picks an item from the list.
    public interface ChooseListener {
    }

    public DrawingGameChooseAdapter(Context context) {
        this.candidates = new ArrayList<>();
        this.options = new ArrayList<>();
        this.context = context;
    }

    public void setOnItemChooseListener(ChooseListener listener) {
        this.listener = listener;
    }

    /**
     * A null list is ignored and leaves both the list and the mode unchanged.
     */
    public void setWordList(ArrayList<ChooseLanguageResponse.WordTypeInfo> options2) {
        if (options2 != null) {
            this.options = options2;
            this.mode = 2;
        }
    }

    @Override
    public int getItemCount() {
        // Any mode other than 1 counts options.
        int i = this.mode;
        if (i == 1) {
            return this.candidates.size();
        }
        return this.options.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int i = this.mode;
        if (i == 1) {
            // Out-of-range positions, other holder types and null items are skipped, so the row
            // keeps whatever it showed before.
            if (position >= 0 && position <= this.candidates.size() - 1 && (holder instanceof ChooseHolder)) {
                ChooseHolder vh = (ChooseHolder) holder;
                LanguageListResponse.LanguageItem item = this.candidates.get(position);
                if (item != null) {
                    vh.textView.setText(item.name);
                    vh.textView.setSelected(item.selected);
                    // A new listener is set on every bind, replacing the one from the row's
                    // previous item.
                    vh.textView.setOnClickListener(new DrawingGameChooseAdapter$1(this, item));
                }
            }
        } else if (i == 2 && position >= 0 && position <= this.options.size() - 1 && (holder instanceof ChooseHolder)) {
            ChooseHolder vh2 = (ChooseHolder) holder;
            ChooseLanguageResponse.WordTypeInfo item2 = this.options.get(position);
            if (item2 != null) {
                vh2.textView.setText(item2.word);
                vh2.textView.setSelected(item2.selected);
                vh2.textView.setOnClickListener(new DrawingGameChooseAdapter$2(this, item2));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows share one layout, so viewType is ignored.
        return new ChooseHolder(LayoutInflater.from(this.context).inflate(R.layout.view_drawing_game_choose_item, parent, false));
    }

    public void setLanguageList(ArrayList<LanguageListResponse.LanguageItem> candidates2) {
        // A null list is ignored and leaves the current mode unchanged.
        if (candidates2 != null) {
            this.candidates = candidates2;
            this.mode = 1;
        }
    }
}
