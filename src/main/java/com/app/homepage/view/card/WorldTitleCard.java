/*
 * Renders the section-title row of a home-page list, picking its heading text and whether the
 * "more" controls show from the position number carried in the row's entry. createViewHolder
 * inflates the row and builds a SocialTitleHolder, which stores itself as the row view's plain
 * tag. bindViewHolder later reads that tag back to reach the holder's views. The entry itself
 * comes from the list HomePageDataMgr keeps under the given data key, so the card and the data
 * manager must agree on that key and on the row position.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.view.BaseImageView;

import java.util.List;

import app.counter.VideoEntry;
import app.global.main.PagePosition;
import app.resources.ResourceProvider;

public class WorldTitleCard extends BaseCard {
    public long sequenceId;

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, Context context, String dataKey) {
        if (holder == null || holder.itemView == null || context == null) {
            return;
        }
        // The list is typed as List<?>, so the entry at the position is later cast to VideoEntry.
        List<?> videoEntries = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, dataKey);
        // Accepts only indexes 0 to size - 1; with four entries, positions 0 to 3 bind and
        // position 4 returns with nothing changed.
        if (position < 0 || position > videoEntries.size() - 1) {
            return;
        }
        VideoEntry entry = (VideoEntry) videoEntries.get(position);
        View itemView = holder.itemView;

        // The entry is recorded as the card's current item even when the later tag or payload
        // checks fail and no view is updated.
        this.currentItem = entry;
        // This is the plain tag that the SocialTitleHolder constructor sets. It is separate from
        // the keyed R.id.card_id tag that holds the card.
        Object tag = itemView.getTag();
        if (tag != null && tag instanceof SocialTitleHolder) {
            if (entry.payload != null && entry.payload instanceof PagePosition) {
                SocialTitleHolder socialTitleHolder = (SocialTitleHolder) tag;
                PagePosition pagePosition = (PagePosition) entry.payload;
                // Each position from 1 to 6 selects one title string. Only position 3 shows the
                // "more" text and icon; for example, position 3 gives the world_around title with
                // both controls visible, while position 1 gives world_leaderboard with both gone.
                switch (pagePosition.position) {
                    case 1:
                        socialTitleHolder.titleView.setText(ResourceProvider.getInstance().getString(R.string.world_leaderboard));
                        socialTitleHolder.moreView.setVisibility(View.GONE);
                        socialTitleHolder.moreIcon.setVisibility(View.GONE);
                        break;
                    case 2:
                        socialTitleHolder.titleView.setText(ResourceProvider.getInstance().getString(R.string.world_tws));
                        socialTitleHolder.moreView.setVisibility(View.GONE);
                        socialTitleHolder.moreIcon.setVisibility(View.GONE);
                        break;
                    case 3:
                        socialTitleHolder.titleView.setText(ResourceProvider.getInstance().getString(R.string.world_around));
                        socialTitleHolder.moreView.setVisibility(View.VISIBLE);
                        socialTitleHolder.moreIcon.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        socialTitleHolder.titleView.setText(ResourceProvider.getInstance().getString(R.string.letter_group_live_activity));
                        socialTitleHolder.moreView.setVisibility(View.GONE);
                        socialTitleHolder.moreIcon.setVisibility(View.GONE);
                        break;
                    case 5:
                        socialTitleHolder.titleView.setText(ResourceProvider.getInstance().getString(R.string.user_list_live_status));
                        socialTitleHolder.moreView.setVisibility(View.GONE);
                        socialTitleHolder.moreIcon.setVisibility(View.GONE);
                        break;
                    case 6:
                        socialTitleHolder.titleView.setText(ResourceProvider.getInstance().getString(R.string.world_global_title));
                        socialTitleHolder.moreView.setVisibility(View.GONE);
                        socialTitleHolder.moreIcon.setVisibility(View.GONE);
                        break;
                    // Any other position leaves the title and visibility as they were, which on a
                    // recycled row are the values from its previous binding.
                    default:
                        break;
                }
                // The click listener is set for every PagePosition payload, including positions
                // whose "more" view is hidden, and receives the card, the position and the
                // context.
                socialTitleHolder.moreView.setOnClickListener(new WorldTitleCard$1(this, pagePosition, context));
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int cardType, Context context, String dataKey) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_social_title, parent, false);
        // Stores the card under the R.id.card_id key so code holding only the row view can find
        // the card that built it.
        itemView.setTag(R.id.card_id, this);
        SocialTitleHolder socialTitleHolder = new SocialTitleHolder(itemView);
        return socialTitleHolder;
    }

    /**
     * Caches the three views found once at creation so binding does not search the layout again.
     */
    public static class SocialTitleHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView moreView;
        public final BaseImageView moreIcon;

        public SocialTitleHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.social_title_tv);
            moreView = (TextView) itemView.findViewById(R.id.social_more_tv);
            moreIcon = (BaseImageView) itemView.findViewById(R.id.social_more_icon);
            // Storing the holder as the plain tag is what lets bindViewHolder find it from
            // holder.itemView.
            itemView.setTag(this);
        }
    }
}
