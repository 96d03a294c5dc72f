/*
 * Feeds a topic's video cards to a RecyclerView. It reads every row from the shared
 * HomePageDataMgr list for HOME_PAGE under this topicId, and notifies the view whenever that
 * manager reports a change. Each entry is turned into a BaseCard view type: selected entries
 * become CARD_VIDEO_LAST, rank-1 entries become gender/talent cards, and all others use the base
 * type. Cards are built by ExtraCardFactory, and a GridLayoutManager, when present, gets
 * rank-dependent span sizes. The mediaListener passed to gender/talent cards forwards video clicks
 * and counts item changes per position.
 */
package com.app.user.topic.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helper.AppHelper;
import app.counter.VideoEntry;
import app.homepage.card.VideoCardListener;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.BaseCard;
import com.app.homepage.view.card.ExtraCardFactory;
import com.app.homepage.view.card.VideoGenderTalentCard;
import com.app.homepage.view.card.VideoLastCard;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.live.uicommon.R;
import com.app.view.ListAnimImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import model.VideoCountInfo;

public class TopicDetailVideoListAdapter extends AbsRecyclerViewAdapter implements HomePageDataMgr.Listener {

    public Context context;

    public String topicId;


    /**
     * Stored by setBottomStatus and copied into each VideoLastCard when it is bound.
     */
    public int bottomStatus = 0;
    //按位置保存视频条目的计数,最多只保存前10个
    public LinkedHashMap<Integer, VideoCountInfo> itemCounts = new LinkedHashMap<>();
    @Override
    public void onDataChanged() {
        notifyDataSetChanged();
    }

    public TopicDetailVideoListAdapter(Context context, String topicId) {
        this.context = context;
        this.topicId = topicId;
        // Stable ids come from getItemId, which uses each entry's hashCode.
        setHasStableIds(true);
    }


    public ArrayList<VideoEntry> getData() {
        // No local copy is kept. Count, type, id and span lookups all query the shared list on
        // every call, so they always reflect its current contents.
        ArrayList<VideoEntry> itemList = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, this.topicId);
        return itemList;
    }


    @Override
    public int getItemCount() {

        ArrayList<VideoEntry> itemList = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, this.topicId);
        if (itemList != null) {
            return itemList.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // Unlike getItemCount, there is no null check here. RecyclerView calls this only for
        // positions below the count it got from getItemCount.
        return HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, this.topicId).get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        ArrayList<VideoEntry> itemList = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, this.topicId);


        if (itemList != null && position < itemList.size()) {
            VideoEntry item = itemList.get(position);
            // selected is tested before rank. A selected entry with rank 1 therefore still gets
            // the last-card type.
            if (item.selected) {
                return BaseCard.CardType.CARD_VIDEO_LAST.ordinal();
            } else if (item.rank == 1) {
                return BaseCard.CardType.CARD_VIDEO_GENDER_OR_TALENT.ordinal();
            }
        }
        return super.getItemViewType(position);
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // With any other layout manager no span lookup is set. Rank-1 entries take one span and
        // everything else takes two. With a span count of 2, rank-1 entries pair up side by side,
        // and other rows fill the width.
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    List<VideoEntry> dataList = getData();
                    if (dataList != null) {
                        if (position >= 0 && position < dataList.size()) {
                            return dataList.get(position).rank == 1 ? 1 : 2;
                        }
                    }
                    // Positions outside the list take the full two spans.
                    return 2;
                }

            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null && holder.itemView != null) {
            // Binding depends on a BaseCard stored as a view tag under R.id.card_id. Views without
            // it are left unbound.
            Object tag = holder.itemView.getTag(R.id.card_id);

            if (tag instanceof BaseCard) {
                BaseCard card = (BaseCard) tag;
                if (card instanceof VideoGenderTalentCard) {
                    ((VideoGenderTalentCard) card).cardListener = mediaListener;
                } else if (card instanceof VideoLastCard) {
                    ((VideoLastCard) card).bottomStatus = bottomStatus;
                }
                card.handler = AppHelper.getHandler(context);
                card.bindViewHolder(holder, position, context, topicId);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is turned back into a CardType by ordinal. Every type returned by
        // getItemViewType must therefore be a valid ordinal.
        BaseCard card = ExtraCardFactory.createCard(BaseCard.CardType.values()[viewType]);
        return card.createViewHolder(parent, viewType, context, topicId);
    }

    /**
     * Only stores the value. Cards see it at their next bind, because this method does not refresh
     * the list.
     */
    @Override
    public void setBottomStatus(int status) {
        this.bottomStatus = status;
    }


    public VideoCardListener mediaListener = new VideoCardListener() {


        @Override
        public void onVideoSelected(VideoDataInfo videoDataInfo, Bitmap bitmap, int index) {
            if (mListener != null) {
                mListener.onVideoItemClicked(videoDataInfo, bitmap, index);
            }
        }

        @Override
        public void onItemChanged(VideoEntry videoEntry, int position) {
            // Only positions 0 to 9 are counted, which keeps at most ten keys in itemCounts.
            if (videoEntry == null || videoEntry.videos == null || position >= 10) {
                return;
            }

            synchronized (itemCounts) {
                //位置从1开始
                int index = position + 1;
                // Each video in the entry adds one to the count at this index. A new index keeps
                // the vid and userId of the first video. For example, the first call for position
                // 2 with three videos stores key 3 with the first video's ids and a count of 3.
                for (VideoDataInfo info : videoEntry.videos) {
                    if (itemCounts.containsKey(index)) {
                        itemCounts.get(index).count++;
                    } else {
                        VideoCountInfo countInfo = new VideoCountInfo();
                        countInfo.vid = info.vid;
                        countInfo.userId = info.userId;
                        countInfo.count = 1;
                        itemCounts.put(index, countInfo);
                    }
                }
            }
        }

        @Override
        public void onAnimStart(ListAnimImageView.ImageInfo2 imageInfo2) {

        }
    };
}
