/*
 * List adapter for PK video cards, backed by the shared HomePageDataMgr store under page key "69"
 * and read again on every call. onDataChanged redraws everything when the store changes. Each
 * entry's rank and selected flag pick a card type ordinal, and onCreateViewHolder turns the
 * ordinal back into a card through CardFactory. onBindViewHolder gives the card its listeners, a
 * handler and the bottom status before binding it. Unlike the beam adapter, it sets no span sizes,
 * so the layout manager decides sizing.
 */
package com.app.user.social.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.counter.VideoEntry;
import app.homepage.card.VideoCardListener;

import app.common.helper.AppHelper;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.BaseCard;
import com.app.homepage.view.card.CardFactory;
import com.app.homepage.view.card.VideoLastCard;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.livesdk.R;
import com.app.user.social.card.SocialPKVideoCard;
import com.app.view.ListAnimImageView;

import java.util.ArrayList;

public class SocialPKVideoAdapter extends AbsRecyclerViewAdapter implements HomePageDataMgr.Listener {
    public Context context;
    /**
     * Latest value from setBottomStatus. It is applied to a VideoLastCard only when that card is
     * next bound.
     */
    public int bottomStatus = 0;

    public String pageKey;

    public SocialPKVideoAdapter(Context ctx) {
        context = ctx;
        pageKey = "69";
        // Stable ids come from getItemId, which uses each entry's hashCode.
        setHasStableIds(true);
    }

    @Override
    public void onDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A missing list counts as zero items.
        ArrayList<VideoEntry> items = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, pageKey);
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        VideoEntry item = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, pageKey).get(position);
        return item.hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        ArrayList<VideoEntry> items = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, pageKey);
        if (items != null && position < items.size()) {
            VideoEntry entry = items.get(position);
            // Selection is checked first, so a selected entry becomes the last card whatever its
            // rank.
            if (entry.selected) {
                return BaseCard.CardType.CARD_VIDEO_LAST.ordinal();
            } else {
                switch (entry.rank) {
                    case 1:
                        return BaseCard.CardType.CARD_SOCIAL_PK_VIDEO.ordinal();
                    // Example: an unselected entry with rank 1020 becomes a banner item card, and
                    // one with rank 1 becomes a PK video card.
                    case 1020:
                        return BaseCard.CardType.CARD_BANNER_ITEM.ordinal();
                    default:
                        break;
                }
            }
        }
        // Anything else (such as the section header the list reply adds) maps to the undefined
        // card type, a valid ordinal for onCreateViewHolder.
        return BaseCard.CardType.CARD_UNDEFINED_TYPE_CARD.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null && holder.itemView != null) {
            // The card comes from the view tag at R.id.card_id. Rows without a BaseCard tag are
            // left unbound.
            Object tag = holder.itemView.getTag(R.id.card_id);
            if (tag != null && tag instanceof BaseCard) {
                BaseCard card = (BaseCard) tag;
                // Only PK video cards get the click listener, and only the last card gets the
                // bottom status. Every card receives the page show listener and the handler.
                if (card instanceof SocialPKVideoCard) {
                    card.statHelper = cardListener;
                } else if (card instanceof VideoLastCard) {
                    VideoLastCard cardLast = (VideoLastCard) card;
                    cardLast.bottomStatus = bottomStatus;
                }
                card.pageShowListener = mPageShowListener;
                card.handler = AppHelper.getHandler(context);
                card.bindViewHolder(holder, position, context, pageKey);
            }
        }
    }

    /**
     * Passes a tapped video on to mListener when one is set. Other events are ignored.
     */
    public VideoCardListener cardListener = new VideoCardListener() {

        @Override
        public void onVideoSelected(VideoDataInfo info, Bitmap bmp, int pos) {
            if (mListener != null) {
                mListener.onVideoItemClicked(info, bmp, pos);
            }
        }

        @Override
        public void onAnimStart(ListAnimImageView.ImageInfo2 image) {
            // do nothing
        }

        @Override
        public void onItemChanged(VideoEntry entry, int position) {
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is a CardType ordinal from getItemViewType, so indexing values() recovers that
        // constant.
        BaseCard card = CardFactory.createCard(BaseCard.CardType.values()[viewType]);
        return card.createViewHolder(parent, viewType, context, pageKey);
    }

    @Override
    public void setBottomStatus(int status) {
        bottomStatus = status;
    }
}
