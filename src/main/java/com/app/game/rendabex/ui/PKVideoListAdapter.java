/*
 * RecyclerView adapter that keeps no list of its own: its count, item ids and view types are all
 * read from HomePageDataMgr's HOME_PAGE list under dataKey "61". A view type is the ordinal of a
 * card type chosen from the entry's flags, ExtraCardFactory builds the card for that type, and
 * binding is delegated to the card stored in the row's tag. As a data-manager listener,
 * onDataChanged redraws every row. The footer status set through setBottomStatus is handed to
 * VideoLastCard when it binds.
 */
package com.app.game.rendabex.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helper.AppHelper;
import app.homepage.card.VideoCardListener;
import app.counter.VideoEntry;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.BaseCard;
import com.app.homepage.view.card.ExtraCardFactory;
import com.app.homepage.view.card.PKVideoCard;
import com.app.homepage.view.card.VideoLastCard;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.live.uicommon.R;
import com.app.view.ListAnimImageView;

import java.util.ArrayList;

public class PKVideoListAdapter extends AbsRecyclerViewAdapter implements HomePageDataMgr.Listener {

    /**
     * Forwards only video selection to mListener, and only when it is set; item-change and
     * animation callbacks do nothing.
     */
    public VideoCardListener cardListener = new VideoCardListener() {
        @Override
        public void onVideoSelected(VideoDataInfo item, Bitmap pic, int from) {
            if (mListener != null) {
                mListener.onVideoItemClicked(item, pic, from);
            }
        }

        @Override
        public void onItemChanged(VideoEntry entry, int position) {
        }

        @Override
        public void onAnimStart(ListAnimImageView.ImageInfo2 item) {
        }
    };

    public Context context;
    public String dataKey;

    public int bottomStatus = 0;

    public PKVideoListAdapter(Context context) {
        this.context = context;

        dataKey = "61";
        // With stable ids on, RecyclerView uses getItemId to match rows across
        // notifyDataSetChanged calls.
        setHasStableIds(true);
    }

    @Override
    public void onDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        ArrayList<VideoEntry> list = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, dataKey);
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        VideoEntry entry = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, dataKey).get(position);
        // The id is the entry's hashCode, so entries with equal hashes share an id. Unlike
        // getItemCount, this method reads the list without a null check.
        return entry.hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        ArrayList<VideoEntry> list = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, dataKey);
        if (list != null && position < list.size()) {
            VideoEntry entry = list.get(position);

            // selected is checked first, so a selected entry with rank 1 still becomes
            // CARD_VIDEO_LAST.
            if (entry.selected) {
                return BaseCard.CardType.CARD_VIDEO_LAST.ordinal();
            }
            // rank 1 maps to CARD_PK and rank 1020 maps to CARD_BANNER_ITEM.
            if (entry.rank == 1) {
                return BaseCard.CardType.CARD_PK.ordinal();
            }
            else if (entry.rank == 1020) {
                return BaseCard.CardType.CARD_BANNER_ITEM.ordinal();
            }
        }
        // Any other entry (such as the list's header) is drawn as the undefined-type card.
        return BaseCard.CardType.CARD_UNDEFINED_TYPE_CARD.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (null == holder || null == holder.itemView) {
            return;
        }

        // Rows whose tag under R.id.card_id is not a BaseCard are left unbound.
        Object obj = holder.itemView.getTag(R.id.card_id);
        if (null == obj || !(obj instanceof BaseCard)) {
            return;
        }

        BaseCard card = (BaseCard) obj;
        if (card instanceof PKVideoCard) {
            PKVideoCard pkCard = (PKVideoCard) card;
            // PK cards receive cardListener, so a selection on them reaches mListener.
            pkCard.statHelper = cardListener;
        }
        else if (card instanceof VideoLastCard) {
            VideoLastCard pkCard = (VideoLastCard) card;
            // The footer card copies the status current at bind time, so a new setBottomStatus
            // value shows only after a rebind; the activity calls notifyDataSetChanged after
            // setting it.
            pkCard.bottomStatus = bottomStatus;
        }

        card.handler = AppHelper.getHandler(context);
        card.bindViewHolder(holder, position, context, dataKey);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the ordinal returned by getItemViewType, so values()[viewType] maps it back
        // to the same card type.
        BaseCard.CardType cardType = BaseCard.CardType.values()[viewType];
        BaseCard card = ExtraCardFactory.createCard(cardType);

        return card.createViewHolder(parent, viewType, context, dataKey);
    }

    @Override
    public void setBottomStatus(int bottomStatus) {
        this.bottomStatus = bottomStatus;
    }
}
