/*
 * Shows one clickable banner image for a home-page entry whose payload is a
 * FamilyLivingMembersRequest.ActivityItem. Clicks go to GroupBannerCard$1 with the item's url and
 * the entry. Entries are looked up in HomePageDataMgr's HOME_PAGE list keyed by the groupType
 * field, not by the eventGroupId passed to bindViewHolder. createViewHolder records the context
 * and sets the card_id and holder tags that bindViewHolder relies on.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.uicommon.R;
import com.app.view.FrescoImageWarpper;

import app.counter.VideoEntry;
import app.group.request.FamilyLivingMembersRequest;

/**
 * 家族推广卡片
 */
public class GroupBannerCard extends BaseCard {

    /**
     * Set in createViewHolder and null before that. bindViewHolder uses its own context parameter,
     * which shadows this field.
     */
    public Context context;
    /**
     * Group key for every HomePageDataMgr lookup in this card. Changing it changes which list both
     * the bounds check and the item fetch read from.
     */
    public String groupType = "109";

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, Context context, String eventGroupId) {
        if (holder == null || holder.itemView == null || context == null) {
            return;
        }

        // Reads the groupType list, so positions must be valid for that list even when the
        // eventGroupId list differs in size.
        int cnt = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, this.groupType).size();
        if (position < 0 || position > cnt - 1) {
            return;
        }

        VideoEntry entry = (VideoEntry) HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, this.groupType).get(position);
        View itemView = holder.itemView;
        this.currentItem = entry;

        Object object = itemView.getTag();
        // An item view without a holder tag is left unbound, although currentItem has already been
        // updated.
        if (object == null) {
            return;
        }
        if (object instanceof GroupBannerHolder) {
            if (entry.payload == null) {
                return;
            }
            // Any payload other than an ActivityItem returns early and leaves the view's current
            // image and click handler unchanged.
            if (!(entry.payload instanceof FamilyLivingMembersRequest.ActivityItem)) {
                return;
            }
            FamilyLivingMembersRequest.ActivityItem item = (FamilyLivingMembersRequest.ActivityItem) entry.payload;
            String itemUrl = item.url;
            String image = item.image;
            GroupBannerHolder bh = (GroupBannerHolder) object;
            // Marks the image visible on every bind, without consulting isVisibleToUser().
            bh.bannerImg.setIsVisibleToUser(true);
            bh.bannerImg.displayImage(image, 0);
            // The listener is set on the banner image, not on the item view, so only taps on the
            // image are handled.
            bh.bannerImg.setOnClickListener(new GroupBannerCard$1(this, itemUrl, entry));

        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(
            ViewGroup parent, int viewType, Context context, String eventGroupId) {
        this.context = context;
        View itemView =
                LayoutInflater.from(context)
                        .inflate(
                                R.layout.item_view_group_banner,
                                parent,
                                false);
        itemView.setTag(R.id.card_id, this);
        RecyclerView.ViewHolder holder = new GroupBannerHolder(itemView);
        return holder;
    }

    public static class GroupBannerHolder extends RecyclerView.ViewHolder {
        public FrescoImageWarpper bannerImg;

        public GroupBannerHolder(View itemView) {
            super(itemView);
            bannerImg = itemView.findViewById(R.id.banner_img);
            // The plain tag is what bindViewHolder casts to GroupBannerHolder.
            itemView.setTag(this);
        }
    }

}
