/*
 * Feeds a RecyclerView from the shared HomePageDataMgr singleton's home-page list stored under the
 * "36" key. The item count and the stable ids are read from that list on every call, so the
 * adapter keeps no copy of its own. Each row is created as a CARD_FOLLOW_HEAD_SUB_ITEM card, and
 * its BaseCard is stored in the item view's card_id tag. Binding and attaching look that tag up,
 * copy the adapter's styleId and mode into the card, and then bind it or send an impression
 * report. When the data manager signals a change, every row is redrawn.
 */
package com.app.user.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.jsbridge.StatReporter;

import app.common.helper.AppHelper;

import app.counter.VideoEntry;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.BaseCard;
import com.app.homepage.view.card.CardFactory;
import com.app.homepage.view.card.HomeFollowActiveCard;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.livesdk.R;
import com.app.user.VideoListDownloader;
import com.app.user.follow.bean.FollowActiveInfo;

import java.util.ArrayList;

public class FollowActiveAdapter extends AbsRecyclerViewAdapter implements HomePageDataMgr.Listener {
    public Context context;
    /**
     * Neither mode nor styleId is read elsewhere in the adapter; they are copied into each
     * HomeFollowActiveCard as loadState and cardFlag on bind and on attach, so a change reaches
     * only rows bound or attached afterwards.
     */
    public byte mode;
    public byte styleId;
    public HomePageDataMgr dataMgr;

    public FollowActiveAdapter(Context context, VideoListDownloader downloader) {
        this.context = context;
        dataMgr = HomePageDataMgr.Holder.INSTANCE;
        // Stable ids let RecyclerView match rows across the full redraws from onDataChanged; each
        // id is the hash of the VideoEntry at that position.
        setHasStableIds(true);
    }

    @Override
    public void onDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        ArrayList<VideoEntry> list = dataMgr.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "36");
        // A missing list counts as zero rows instead of failing.
        return list != null ? list.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        ArrayList<VideoEntry> list = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "36");
        return list.get(position).hashCode();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null || holder.itemView == null) return;
        BaseCard tag = (BaseCard) holder.itemView.getTag(R.id.card_id);
        if (tag instanceof HomeFollowActiveCard) {
            HomeFollowActiveCard card = (HomeFollowActiveCard) tag;
            // styleId and mode are pushed into the card (cardFlag, loadState) before binding so
            // the card draws with the adapter's current settings.
            card.cardFlag = styleId;
            card.loadState = mode;
            tag.bindViewHolder(holder, position, context, "36");
        }
        if (tag != null) {
            // The handler is set on any BaseCard found in the tag, not only follow-active cards,
            // and after binding.
            tag.handler = AppHelper.getHandler(context);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseCard card = CardFactory.createCard(BaseCard.CardType.CARD_FOLLOW_HEAD_SUB_ITEM);
        return card.createViewHolder(parent, viewType, context, "36");
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        BaseCard tag = (BaseCard) holder.itemView.getTag(R.id.card_id);
        // Settings are applied again on attach because a cached view can be re-attached without
        // being rebound. The impression is reported only once the card holds a FollowActiveInfo.
        if (tag instanceof HomeFollowActiveCard) {
            HomeFollowActiveCard card = (HomeFollowActiveCard) tag;
            card.cardFlag = styleId;
            card.loadState = mode;
            FollowActiveInfo user = card.activeInfo;
            if (user != null) {
                StatReporter.reportEventWithPrefix(user.rid, user.uid, user.c, user.d, "ActiveUser", 11, true);
            }
        }
    }

}
