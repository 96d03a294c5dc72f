/*
 * Shows the home feed in a RecyclerView, built from HomePageDataMgr's home-page list under key
 * "1", with one card per VideoEntry. onDataChanged copies that list into dataList. When the
 * manager is enabled and groupHotRank is on, it gathers hot-rank videos into one synthetic
 * rank-1085 entry and puts the held-back rank-1062 entry back at its index. getItemViewType, the
 * span lookup, onCreateViewHolder and onBindViewHolder all read dataList, so it must be rebuilt
 * before notifyDataSetChanged. At bind time each row's card gets this adapter's listeners and the
 * shared dataList.
 */
package com.app.live.activity.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.banner2.ItemMoveListener;
import app.user.callbacks.VideoInfoCallback;
import app.homepage.card.VideoCardListener;
import app.counter.VideoEntry;
import app.common.helper.AppHelper;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.BannerCard;
import com.app.homepage.view.card.BaseCard;
import com.app.homepage.view.card.CardFactory;
import com.app.homepage.view.card.GameBannerCard;
import com.app.homepage.view.card.HomeHotRanKingCard;
import com.app.homepage.view.card.VideoFeatureCard;
import com.app.homepage.view.card.VideoFeatureOperationCard;
import com.app.homepage.view.card.VideoLastCard;
import com.app.live.activity.VideoDataInfo;
import com.app.livesdk.R;
import com.app.user.VideoListDownloader;
import com.app.view.ListAnimImageView;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainVideoListAdapter extends AbsRecyclerViewAdapter implements HomePageDataMgr.Listener, View.OnClickListener {
    /**
     * Last value given to setBottomStatus; copied onto each VideoLastCard when it is bound.
     */
    public int bottomStatus = 0;
    /**
     * Rows on screen. onDataChanged replaces it as a whole, and the same list object is handed to
     * the cards, which index into it.
     */
    public List<VideoEntry> dataList = null;
    public HomePageDataMgr dataMgr = HomePageDataMgr.Holder.INSTANCE;
    public Context context;
    public VideoListDownloader videoListDownloader;
    public ItemMoveListener itemMoveListener;
    /**
     * Positions 1, 2 and 3 start TRUE. onAnimStart sets a position to FALSE the first time its
     * animation starts, so later starts there return early.
     */
    public Map<Integer, Boolean> animFirstFlags;
    public VideoFeatureOperationCard.OnOperationClickListener operationClickListener;
    /**
     * Index in the manager list of the next entry not yet read. It only grows until a rebuild
     * resets it to 0.
     */
    public int parsedCount;
    /**
     * Synthetic rank-1085 entry that collects hot-rank videos; a new one is made on every grouped
     * rebuild.
     */
    public VideoEntry hotRankEntry;
    /**
     * True from the constructor. While true, every data change rebuilds from index 0 and groups
     * hot-rank videos. While false, new entries are appended unchanged.
     */
    public boolean groupHotRank;
    /**
     * Set by the list page on a pull-down head load: the next data change rebuilds the list from
     * the first entry instead of appending.
     */
    public boolean isRefresh;
    public VideoInfoCallback videoInfoCallback;
    public VideoCardListener videoCardListener;

    public MainVideoListAdapter(Context context) {
        HashMap hashMap = new HashMap();
        this.animFirstFlags = hashMap;
        this.parsedCount = 0;
        this.groupHotRank = true;
        this.videoCardListener = new VideoCardListener() {
            @Override // app.homepage.card.VideoCardListener
            public void onVideoSelected(VideoDataInfo dataInfo, Bitmap bm, int rank) {
                // The tap is forwarded only when a VideoAdapterListener is set; otherwise it is
                // dropped.
                AbsRecyclerViewAdapter.VideoAdapterListener videoAdapterListener = MainVideoListAdapter.this.mListener;
                if (videoAdapterListener == null) {
                    return;
                }
                videoAdapterListener.onVideoItemClicked(dataInfo, bm, rank);
            }

            @Override // app.homepage.card.VideoCardListener
            public void onAnimStart(ListAnimImageView.ImageInfo2 info) {
                MainVideoListAdapter mainVideoListAdapter = MainVideoListAdapter.this;
                // A position with no flag, or one already set to FALSE, returns at once, so only
                // the first start per seeded position goes further.
                Boolean bool = mainVideoListAdapter.animFirstFlags.get(Integer.valueOf(info.position));
                if (bool == null || !bool.booleanValue()) {
                    return;
                }
                mainVideoListAdapter.animFirstFlags.put(Integer.valueOf(info.position), Boolean.FALSE);
                // Milliseconds between the image's timestamp and now.
                long currentTimeMillis = System.currentTimeMillis() - info.timestamp;
                ContentValues contentValues = new ContentValues();
                contentValues.put("length", Long.valueOf(currentTimeMillis));
                contentValues.put("rank", Integer.valueOf(info.position));
            }

            @Override // app.homepage.card.VideoCardListener
            public void onItemChanged(VideoEntry entry, int position) {
            }
        };
        this.context = context;
        // hashMap is the same map as animFirstFlags, so this seeds position 1 next to 2 and 3.
        hashMap.put(1, Boolean.TRUE);
        this.animFirstFlags.put(2, Boolean.TRUE);
        this.animFirstFlags.put(3, Boolean.TRUE);
        this.dataList = new ArrayList();
        // Item ids come from getItemId, which uses each entry's hashCode.
        setHasStableIds(true);
    }

    @Override
    public void onDataChanged() {
        // With the manager disabled, the list is shown exactly as the manager holds it: no
        // grouping, and parsedCount is left untouched.
        if (!HomePageDataMgr.Holder.INSTANCE.enabled) {
            this.dataList = getHomePageList();
            notifyDataSetChanged();
            return;
        }
        try {
            // Grouping and a head load rebuild from scratch. Otherwise parsedCount carries over,
            // so only entries appended since the last call are added.
            if (this.groupHotRank || this.isRefresh) {
                this.isRefresh = false;
                this.dataList = new ArrayList();
                this.parsedCount = 0;
            }
            List<VideoEntry> itemList = getHomePageList();
            // A null or empty list leaves dataList as it is (empty after a rebuild), but the
            // adapter still notifies.
            if (itemList != null && itemList.size() != 0) {
                // bannerIndex is the manager-list index of the last rank-1062 entry. hotRankIndex
                // becomes 1 once a rank-1020 entry is added, which moves the group card from index
                // 0 to index 1.
                int bannerIndex = -1;
                int hotRankIndex = 0;
                VideoEntry bannerEntry = null;
                if (this.groupHotRank) {
                    VideoEntry newHotRankEntry = new VideoEntry();
                    this.hotRankEntry = newHotRankEntry;
                    newHotRankEntry.rank = 1085;
                }
                for (int index = this.parsedCount; index < itemList.size(); index++) {
                    VideoEntry entry = itemList.get(index);
                    if (entry != null) {
                        if (!this.groupHotRank) {
                            this.dataList.add(entry);
                        } else {
                            int type = entry.rank;
                            // A rank-1062 entry is not added during the loop. Only the last one
                            // seen is kept, and it is put back after the loop.
                            if (type == 1062) {
                                bannerIndex = index;
                                bannerEntry = entry;
                            } else if (type == 1020) {
                                this.dataList.add(entry);
                                hotRankIndex = 1;
                            } else {
                                // Only ranks 1, 3 and 1026 can be grouped; entries of any other
                                // rank are added unchanged.
                                int disFlag = type == 1 ? 1 : 0;
                                if (type == 3) disFlag = 1;
                                if (type == 1026) disFlag = 1;
                                if (disFlag == 0) {
                                    this.dataList.add(entry);
                                } else {
                                    ArrayList<VideoDataInfo> videos = entry.videos;
                                    if (videos == null || videos.size() == 0) {
                                        this.dataList.add(entry);
                                    } else {
                                        VideoDataInfo videoDataInfo = entry.videos.get(0);
                                        VideoEntry hotEntry = this.hotRankEntry;
                                        if (hotEntry == null || videoDataInfo == null) {
                                            this.dataList.add(entry);
                                        } else if (videoDataInfo.hotRankFlag == 1) {
                                            hotEntry.videos.add(videoDataInfo);
                                        } else {
                                            this.dataList.add(entry);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Null entries count too, so the next incremental pass starts after them.
                    this.parsedCount++;
                }
                if (this.groupHotRank) {
                    // Example: dataList is [A, B] and a rank-1020 entry set hotRankIndex to 1, so
                    // the group card H goes in as [A, H, B]. With an empty dataList, 0 < 0 fails
                    // and H is appended.
                    if (hotRankIndex < this.dataList.size()) {
                        this.dataList.add(hotRankIndex, this.hotRankEntry);
                    } else {
                        this.dataList.add(this.hotRankEntry);
                    }
                    // bannerIndex counts positions in the manager list, not in dataList. Example:
                    // a banner found at index 5 is put back only if dataList has more than 5 rows;
                    // otherwise it does not appear.
                    if (bannerEntry != null && bannerIndex >= 0 && bannerIndex < this.dataList.size()) {
                        this.dataList.add(bannerIndex, bannerEntry);
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            LogHelper.d("MainVideoListAdapter", "parseData : outOfMemoryError");
            this.dataList = getHomePageList();
        }
        notifyDataSetChanged();
    }

    public List<VideoEntry> getHomePageList() {
        return HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "1");
    }

    public List<VideoEntry> getLiveRoomList() {
        return HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.LIVE_ROOM, "1");
    }

    @Override // com.app.live.activity.adapter.AbsRecyclerViewAdapter
    public void setBottomStatus(int status) {
        this.bottomStatus = status;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        List<VideoEntry> list = this.dataList;
        return list == null ? 0 : list.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public long getItemId(int position) {
        // Ids follow VideoEntry.hashCode. The adapter reports stable ids, so RecyclerView matches
        // rows across refreshes by this value.
        return this.dataList.get(position).hashCode();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        List<VideoEntry> list = this.dataList;
        if (list == null || position >= list.size()) {
            return BaseCard.CardType.CARD_UNDEFINED_TYPE_CARD.ordinal();
        }
        VideoEntry videoEntry = this.dataList.get(position);
        // A selected entry always gets the last-card type, whatever its rank.
        if (videoEntry.selected) {
            return BaseCard.CardType.CARD_VIDEO_LAST.ordinal();
        }
        int type = videoEntry.rank;
        if (type == 1) {
            return BaseCard.CardType.CARD_VIDEO_FEATURE.ordinal();
        }
        // Ranks 1020 and 1062 both use the banner card.
        if (type == 1020 || type == 1062) {
            return BaseCard.CardType.CARD_BANNER_ITEM.ordinal();
        }
        if (type == 1061) {
            return BaseCard.CardType.CARD_FEATURE_OPERATION.ordinal();
        }
        if (type == 1069) {
            return BaseCard.CardType.CARD_FEATURE_GAME_BANNER.ordinal();
        }
        if (type == 1077) {
            return BaseCard.CardType.CARD_FEATURE_RANK_ITEM.ordinal();
        }
        if (type == 1085) {
            return BaseCard.CardType.CARD_HOT_RANKIN.ordinal();
        }
        return BaseCard.CardType.CARD_UNDEFINED_TYPE_CARD.ordinal();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The span lookup is installed only for a GridLayoutManager; other layout managers lay
        // rows out on their own.
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
                public int getSpanSize(int position) {
                    List<VideoEntry> list = MainVideoListAdapter.this.dataList;
                    if (list != null && position >= 0 && position < list.size()) {
                        int type = list.get(position).rank;
                        // Ranks 1, 1061, 1069, 1077 and 1085 take one span. Every other rank, and
                        // any position out of range, takes 2 spans.
                        if (type != 1 && type != 1061 && type != 1069 && type != 1077 && type != 1085) {
                            return 2;
                        }
                        return 1;
                    }
                    return 2;
                }
            });
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            View itemView = holder.itemView;
            if (itemView != null) {
                // The card object is kept in the item view's card_id tag. A row without a BaseCard
                // there is not bound.
                Object tag = itemView.getTag(R.id.card_id);
                if (tag != null && tag instanceof BaseCard) {
                    BaseCard card = (BaseCard) tag;
                    if (card instanceof VideoFeatureCard) {
                        BaseCard featureCard = (VideoFeatureCard) card;
                        featureCard.cardListener = this.videoCardListener;
                        featureCard.dataList = this.dataList;
                    } else if (card instanceof VideoLastCard) {
                        ((VideoLastCard) card).bottomStatus = this.bottomStatus;
                    } else if (card instanceof BannerCard) {
                        BannerCard bannerCard = (BannerCard) card;
                        // The banner click listener is cleared on every bind.
                        bannerCard.bannerClickListener = null;
                        bannerCard.dataList = this.dataList;
                    } else if (card instanceof VideoFeatureOperationCard) {
                        VideoFeatureOperationCard operationCard = (VideoFeatureOperationCard) card;
                        operationCard.operationListener = this.operationClickListener;
                        operationCard.dataList = this.dataList;
                    } else if (card instanceof GameBannerCard) {
                        GameBannerCard gameBannerCard = (GameBannerCard) card;
                        gameBannerCard.videoListDownloader = this.videoListDownloader;
                        gameBannerCard.videoInfoCallback = this.videoInfoCallback;
                        gameBannerCard.dataList = this.dataList;
                        // GameBannerCard is given a fixed item size of 110 by 110 on every bind.
                        card.itemWidth = 110;
                        card.itemHeight = 110;
                    } else if (card instanceof HomeHotRanKingCard) {
                        BaseCard hotRankCard = (HomeHotRanKingCard) card;
                        hotRankCard.cardListener = this.videoCardListener;
                        hotRankCard.dataList = this.dataList;
                    }
                    // These settings apply to every card type, after the per-type setup above.
                    card.pageShowListener = mPageShowListener;
                    card.setStatistHelp(null);
                    card.handler = AppHelper.getHandler(this.context);
                    if (card instanceof BannerCard) {
                        ItemMoveListener moveListener = this.itemMoveListener;
                        if (moveListener != null) {
                            ((BannerCard) card).itemMoveListener = moveListener;
                        }
                    }
                    // "1" is the same key that getHomePageList reads.
                    card.bindViewHolder(holder, position, this.context, "1");
                }
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is the CardType ordinal returned by getItemViewType, so values()[viewType]
        // gives back the enum constant.
        return CardFactory.createCard(BaseCard.CardType.values()[viewType]).createViewHolder(viewGroup, viewType, this.context, "1");
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
    }
}
