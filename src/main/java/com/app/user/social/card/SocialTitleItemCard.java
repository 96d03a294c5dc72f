/*
 * Binds section header rows whose entry payload is a ValueBox. The box value picks the header text
 * and decides whether the "more" link shows, and then a click listener holding the box and context
 * is attached. The holder tags its item view with itself, and bindViewHolder reads that tag back
 * after fetching the entry from HomePageDataMgr by page key and position.
 */
package com.app.user.social.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.counter.VideoEntry;
import app.resources.ResourceProvider;
import app.match.ValueBox;
import socialpage.SocialConfigHolder;
import app.homepage.data.DualItemStore;

import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.BaseCard;
import com.app.user.social.AbstractSocialPage;

public class SocialTitleItemCard extends BaseCard {


    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context mContext, String pageKey) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_social_title, parent,
                false);
        view.setTag(R.id.card_id, this);
        RecyclerView.ViewHolder holder = new TitleViewHolder(view);
        return holder;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, Context mContext, String pageKey) {
        if (null == holder || null == holder.itemView || null == mContext) {
            return;
        }

        int contentCount = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, pageKey).size();
        // With 3 items, positions 0 to 2 are bound; any other position returns before currentItem
        // is touched.
        if (position < 0 || position > contentCount - 1) {
            return;
        }
        VideoEntry videoEntry = (VideoEntry) HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, pageKey).get(position);
        View cardView = holder.itemView;
        currentItem = videoEntry;
        Object holderObject = cardView.getTag();
        if (null == holderObject || !(holderObject instanceof TitleViewHolder)) {
            return;
        }

        // A null payload or one that is not a ValueBox skips binding entirely, so a recycled
        // header keeps its earlier text and listener.
        if (null == videoEntry.payload || !(videoEntry.payload instanceof ValueBox)) {
            return;
        }

        TitleViewHolder viewHolder = (TitleViewHolder) holderObject;

        ValueBox box = (ValueBox) videoEntry.payload;
        // Value 1 is the playground header, and its "more" link is always hidden. Values 2 and 3
        // show the link only when the social page has no tab "32" or "33" respectively. Any other
        // value leaves the title and visibility as they were, but a new listener is still attached
        // below.
        switch (box.value) {
            case 1:
                viewHolder.titleText.setText(ResourceProvider.getInstance().getString(R.string.social_title_item_playground));
                viewHolder.moreText.setVisibility(View.GONE);

                break;
            case 2:
                viewHolder.titleText.setText(ResourceProvider.getInstance().getString(R.string.social_title_item_pk));
                // The cast chain requires DualItemStore's secondStore to be an AbstractSocialPage;
                // any other object throws ClassCastException during binding.
                viewHolder.moreText.setVisibility(((AbstractSocialPage) (SocialConfigHolder) DualItemStore.getInstance().secondStore).containsTabNumber("32") ? View.GONE : View.VISIBLE);
                break;
            case 3:
                viewHolder.titleText.setText(ResourceProvider.getInstance().getString(R.string.social_title_item_beam));
                viewHolder.moreText.setVisibility(((AbstractSocialPage) (SocialConfigHolder) DualItemStore.getInstance().secondStore).containsTabNumber("33") ? View.GONE : View.VISIBLE);
                break;
            default:
                break;
        }

        // The listener is rebuilt on every bind with this entry's box, so a recycled header acts
        // on its current section.
        viewHolder.moreText.setOnClickListener(new SocialTitleItemCard$1(this, box, mContext));
    }


    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final TextView moreText;

        public TitleViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.social_title_tv);
            moreText = itemView.findViewById(R.id.social_more_tv);


            itemView.setTag(this);
        }


    }
}
