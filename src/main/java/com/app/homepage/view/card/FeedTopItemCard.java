/*
 * Top-of-feed card that inflates one of two layouts, depending on layoutType, and wires up its
 * click handling. createViewHolder() tags the root view with this card, and the holder tags the
 * view with itself, so bindViewHolder() can find the holder's child views. Binding reads the item
 * at the given position from the home-page data list and stores it as currentItem, whose rank
 * onClick() reports.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;

import androidx.recyclerview.widget.RecyclerView;

import app.counter.VideoEntry;

import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;

public class FeedTopItemCard extends BaseCard implements View.OnClickListener {

    /** 布局类型 1:关注 2:自己 */
    public int layoutType = 1;

    /** 旋转动画 */
    public RotateAnimation rotateAnimation;

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int position, Context context,
                                                    String jsonString) {
        View parentView;
        // 1 inflates the follow layout; any other value inflates the personal layout.
        if (layoutType == 1) {
            parentView = LayoutInflater.from(context).inflate(R.layout.card_feed_top_item_follow, parent, false);
        } else {
            parentView = LayoutInflater.from(context).inflate(R.layout.card_feed_top_item_personal, parent, false);
        }
        parentView.setTag(R.id.card_id, this);
        return new ItemViewHolder(parentView);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public View contentView;
        public View moreContainer;

        public ItemViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.feed_top_item);
            moreContainer = itemView.findViewById(R.id.ins_item_more_container);

            if (layoutType == 1) {
                itemView.findViewById(R.id.img_refresh_moments);
            }

            // bindViewHolder reads this tag back to reach contentView and moreContainer without
            // further lookups.
            itemView.setTag(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the more container triggers an action (code 18), reported with the rank of the item
        // bound last.
        if (id == R.id.ins_item_more_container) {
            if (this.actionListener != null) {
                this.actionListener.onAction((byte) 18, null, currentItem.rank);
            }
        }
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, Context context, String jsonString) {
        if (holder == null || holder.itemView == null || context == null) {
            return;
        }

        int dataSize = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, jsonString).size();
        // The position must be a valid index, e.g. for 3 items only 0 to 2 pass.
        if (position < 0 || position > dataSize - 1) {
            return;
        }
        VideoEntry bo = (VideoEntry) HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, jsonString).get(position);

        View itemView = holder.itemView;
        this.currentItem = bo;
        ItemViewHolder tag = (ItemViewHolder)itemView.getTag();
        // Layout type 2 shows the more container and listens on it; every other type hides it and
        // listens on the content view.
        if (layoutType == 2) {
            tag.moreContainer.setVisibility(View.VISIBLE);
            tag.moreContainer.setOnClickListener(this);
        } else {
            tag.moreContainer.setVisibility(View.GONE);
            tag.contentView.setOnClickListener(this);
        }

    }
}
