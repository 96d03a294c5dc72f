/*
 * Draws the page dots under the emoji pager. Each BooleanHolder in indicators marks whether its
 * page is current. changePageIndex rewrites those flags, and binding chooses the selected or
 * normal dot drawable from them.
 */
package com.app.live.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.livesdk.R;
import com.app.view.BaseImageView;

import app.live.callback.BooleanHolder;

import java.util.ArrayList;
import java.util.List;

public class EmotionPageIndexAdapter extends RecyclerView.Adapter {

    public static class IndicatorViewHolder extends RecyclerView.ViewHolder {

        public BaseImageView indicatorImage;

        public IndicatorViewHolder(View v) {
            super(v);
            indicatorImage = ((BaseImageView) v.findViewById(R.id.iv_indicator));
        }
    }

    /**
     * One entry per page, filled by callers; the adapter reads only each entry's value flag.
     */
    public List<BooleanHolder> indicators = new ArrayList<>();

    /** Marks page index as the current one and redraws the dots. */
    public void changePageIndex(int index) {
        if (indicators == null) {
            return;
        }
        for (int i = 0; i < indicators.size(); i++) {
            // Exactly one flag ends up true when index is in range; for example, three dots and
            // index 1 give false, true, false. An out-of-range index leaves every dot unselected.
            indicators.get(i).value = i == index;
        }
        // Every dot is rebound, since both the old and the new current dot change.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return indicators == null ? 0 : indicators.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IndicatorViewHolder viewHolder = ((IndicatorViewHolder) holder);
        boolean isCurrentSelect = indicators.get(position).value;
        if (isCurrentSelect) {
            viewHolder.indicatorImage.setImageResource(R.drawable.audio_emotion_indicator_selected);
        } else {
            viewHolder.indicatorImage.setImageResource(R.drawable.audio_emotion_indicator_normal);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_emotion_indicator, parent, false);
        return new IndicatorViewHolder(v);
    }
}
