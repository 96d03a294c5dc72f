/*
 * Shows the voice presets from the helper's RatedItem list as a row of equally sized tiles, each
 * with its label and cover image, and keeps at most one of them marked as selected. The
 * constructor sizes the tiles from the item count and, when the edit helper reports zero
 * semitones, pre-selects every item rated 0. Binding records whichever selected item it meets in
 * selectedItem, and a tap moves the selection there, asks the voice-change fragment to apply that
 * item's rating and redraws the whole list.
 */
package com.app.shortvideo.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;

import com.app.live.activity.fragment.VoiceChangeFra;
import com.app.live.uicommon.R;
import com.app.view.LowMemImageView;
import com.ralviria.recordlib.service.util.MediaEditHelper;

import app.context.AppState;
import app.audio.VoiceChangeHelper;
import app.media.model.RatedItem;

import java.util.List;

public class VoiceAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<RatedItem> items;
    public VoiceChangeHelper.VoiceChangeCallback listener;
    public int itemWidth;
    public int itemHeight;
    public RatedItem selectedItem;

    public VoiceAdapter(final Context context, VoiceChangeHelper helper, MediaEditHelper editHelper, VoiceChangeHelper.VoiceChangeCallback listener) {
        this.context = context;
        this.items = helper.items;
        this.listener = listener;
        // Tile width shares AppState.launchTime among the items after removing one gap per item
        // plus one, each gap being DensityUtil.c(10.0f). For example, with a value of 1080, c
        // returning 30 and 4 items: (1080 - 30 * 5) / 4 = 232, so the height is 232 * 5 / 4 = 290.
        itemWidth = (int) ((AppState.launchTime - DensityUtil.c(10.0f) * (items.size() + 1)) / items.size());
        itemHeight = itemWidth * 5 / 4;
        // Only the zero-semitone case marks items; any other pitch leaves the flags as the helper
        // supplied them.
        if (editHelper.getSemiTones() == 0) {
            for (RatedItem item : items) {
                if (item.rating == 0) {
                    item.selected = true;
                }
            }
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_voice, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RatedItem item = items.get(position);
        ViewHolder vh = (ViewHolder) holder;
        vh.nameText.setText(item.label);
        vh.coverImage.setPlaceholder(item.score);
        // selectedItem is learned while binding, so it only points at a pre-selected item once
        // that row has been bound.
        if (item.selected) {
            vh.container.setSelected(true);
            selectedItem = item;
        } else {
            vh.container.setSelected(false);
        }
        vh.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the item that is already selected changes nothing but still redraws the
                // list.
                if (!item.selected) {
                    item.selected = true;
                    if (selectedItem != null) {
                        selectedItem.selected = false;
                    }
                    selectedItem = item;
                    // The listener must actually be a VoiceChangeFra, or this cast throws a
                    // ClassCastException.
                    if (listener != null) {
                        ((VoiceChangeFra) listener).changeVoice(item.rating);
                    }
                }
                // Redrawing every row is what clears the highlight on the tile that was selected
                // before.
                notifyDataSetChanged();
            }
        });


    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup container;
        public TextView nameText;
        public LowMemImageView coverImage;

        public ViewHolder(View itemView) {
            super(itemView);
            // The size is applied to each new holder because it depends on the item count, which
            // is only known at run time.
            container = (ViewGroup) itemView.findViewById(R.id.layout_container);
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
            container.setLayoutParams(layoutParams);
            nameText = (TextView) itemView.findViewById(R.id.txt_name);
            coverImage = (LowMemImageView) itemView.findViewById(R.id.img_cover);
        }
    }

}
