/*
 * Card with a three-way radio group for all, female and male. createViewHolder checks the all
 * option by default and attaches a listener that turns each selection into an event on the
 * registered callback. bindViewHolder only records the current entry, which the listener reads
 * when a selection changes. The callback comes from setListener, so selections made while it is
 * null send nothing.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.counter.VideoEntry;
import app.homepage.card.ResultCallback;

import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;

public class VideoSelectGenderCard extends BaseCard {
    /**
     * Receives the selection events; while it is null, selections are ignored.
     */
    public ResultCallback listener5;
    public static class VideoSelectGenderCardHolder extends RecyclerView.ViewHolder {
        public final RadioGroup layoutGroup;
        public final RadioButton allRadio;
        public final RadioButton femaleRadio;
        public final RadioButton maleRadio;

        public VideoSelectGenderCardHolder(View view) {
            super(view);
            this.layoutGroup  = view.findViewById(R.id.layout_rb);
            this.allRadio  = view.findViewById(R.id.btn_all);
            this.femaleRadio  = view.findViewById(R.id.btn_female);
            this.maleRadio  = view.findViewById(R.id.btn_male);
            // The holder is stored as the view's tag so it can be found from the item view during
            // binding.
            view.setTag(this);
        }
    }

    public static class GenderInfo {
        public String name;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int pos, Context ctx, String dataKey) {
        if (null == viewHolder || viewHolder.itemView == null || ctx == null) {
            return;
        }
        // Same bounds rule as the other cards: pos must lie in 0..size-1, and an empty list
        // rejects every position.
        if (pos < 0 || pos > HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, dataKey).size() - 1) {
            return;
        }
        VideoEntry mData = (VideoEntry) HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, dataKey).get(pos);
        View rootView = viewHolder.itemView;
        // The listener reads currentItem when a button changes. With several rows bound, it
        // therefore sends the entry bound last to this card.
        this.currentItem = mData;
        VideoSelectGenderCardHolder holder = (VideoSelectGenderCardHolder) rootView.getTag();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context ctx, String dataKey) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.layout_select_gender_card, parent, false);
        view.setTag(R.id.card_id, this);
        VideoSelectGenderCardHolder holder = new VideoSelectGenderCardHolder(view);
        // Only the all option starts checked. It is set before the listener is attached, so this
        // default sends no event.
        holder.maleRadio.setChecked(false);
        holder.femaleRadio.setChecked(false);
        holder.allRadio.setChecked(true);
        holder.layoutGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each button maps to its own byte event code, sent with the current entry and
                // that entry's rank. Any other checked id sends nothing.
                if(checkedId == R.id.btn_all) {
                    if(listener5 != null) {
                        listener5.onEvent((byte) 28, currentItem, currentItem.rank);

                    }
                } else if(checkedId == R.id.btn_female) {
                    if(listener5 != null) {
                        listener5.onEvent((byte) 29,currentItem, currentItem.rank);
                    }
                } else if(checkedId == R.id.btn_male) {
                    if(listener5 != null) {
                        listener5.onEvent((byte) 30,currentItem, currentItem.rank);
                    }
                }
            }
        });
        return holder;
    }

    @Override
    public void setListener(ResultCallback callback) {
        this.listener5 = callback;
    }

}
