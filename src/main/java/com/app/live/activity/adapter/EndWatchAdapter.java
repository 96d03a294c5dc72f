/*
 * Lists recommended videos after a watch ends. It reads every count, id and type afresh from the
 * shared HomePageDataMgr list for home-page key "78" and keeps no copy of its own. It listens to
 * that manager and redraws when the data changes. A BaseCard builds and binds each item's view:
 * rank 1 entries get an EndWatchVideoCard, and every other entry gets an UndefinedTypeCard.
 */
package com.app.live.activity.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.homepage.card.ResultCallback;

import app.counter.VideoEntry;

import app.common.helper.AppHelper;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.BaseCard;
import com.app.homepage.view.card.UndefinedTypeCard;
import com.app.homepage.view.card.EndWatchVideoCard;
import com.app.livesdk.R;
import com.app.user.VideoListDownloader;

import java.util.ArrayList;

public class EndWatchAdapter extends AbsRecyclerViewAdapter implements HomePageDataMgr.Listener {

    public ResultCallback cardListener;

    public EndWatchAdapter(Context context, VideoListDownloader ld) {
        mContext = context;
    }

    public Context mContext;

    @Override
    public void onDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        final ArrayList<VideoEntry> dataList = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "78");
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        final ArrayList<VideoEntry> dataList = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "78");
        VideoEntry entry = dataList.get(position);
        // Ids come from the entry's hashCode, so they follow the entry rather than its position.
        return entry.hashCode();
    }

    @Override
    public int getItemViewType(int position) {

        final ArrayList<VideoEntry> dataList = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "78");
        // A null list or a position past the end falls through to the undefined card type instead
        // of throwing.
        if (dataList != null && position < dataList.size()) {
            VideoEntry entry = dataList.get(position);
            if (entry.rank == 1) {//观看结束视频
                return BaseCard.CardType.CARD_WATCH_LIVE_END_VIDEO.ordinal();
            }
        }
        return BaseCard.CardType.CARD_UNDEFINED_TYPE_CARD.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (null != holder && holder.itemView != null) {
            final Object tag = holder.itemView.getTag(R.id.card_id);
            final BaseCard card;
            // Only views that carry a BaseCard under the card_id tag are bound; any other view is
            // left as it is.
            if (tag instanceof BaseCard) {
                card = (BaseCard) tag;
                if (card instanceof EndWatchVideoCard) {
                    ((EndWatchVideoCard) card).setListener(cardListener);
                }
                // The click listener, page-show listener and handler are set before
                // bindViewHolder, so the card already has them while binding.
                card.pageShowListener = mPageShowListener;
                card.handler = AppHelper.getHandler(mContext);
                card.bindViewHolder(holder, position, mContext, "78");
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseCard card = null;
        if (viewType == BaseCard.CardType.CARD_UNDEFINED_TYPE_CARD.ordinal()) {
            card = new UndefinedTypeCard();
        } else {
            card = new EndWatchVideoCard();
        }
        return card.createViewHolder(parent, viewType, mContext, "78");
    }
}
