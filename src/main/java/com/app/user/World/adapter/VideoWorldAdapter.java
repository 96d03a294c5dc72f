/*
 * Feeds the world page's RecyclerView from the HomePageDataMgr list for HOME_PAGE and key "106",
 * reading that list afresh on every call instead of keeping a copy. Each entry's selected flag and
 * rank code pick a BaseCard.CardType, and its ordinal becomes the view type. onCreateViewHolder
 * turns that ordinal back into a card through CardFactory. onBindViewHolder takes the card from
 * the row's tag, gives it the listener or downloader its type needs, and binds it. In a
 * GridLayoutManager, head cards and ordinary country video cards take one span and all other cards
 * take two.
 */
package com.app.user.World.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.homepage.card.ResultCallback;
import app.counter.VideoEntry;
import app.common.helper.AppHelper;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.BaseCard;
import com.app.homepage.view.card.CardFactory;
import com.app.homepage.view.card.CountryCard;
import com.app.homepage.view.card.LastRankCard;
import com.app.homepage.view.card.RankHeadCard;
import com.app.homepage.view.card.VideoLastCard;
import com.app.homepage.view.card.WorldCurrentRankCard;
import com.app.homepage.view.card.WorldSelectCountryCard;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.livesdk.R;
import com.app.user.VideoListDownloader;

import java.util.ArrayList;

public class VideoWorldAdapter extends AbsRecyclerViewAdapter implements HomePageDataMgr.Listener{
    public ResultCallback cardOptions;
    public Context context;
    /**
     * Copied into VideoLastCard rows only at bind time; setBottomStatus does not notify, so rows
     * already on screen change only when they are next bound.
     */
    public int bottomStatus = 0;
    public VideoListDownloader userInfo ;

    public VideoWorldAdapter(Context context, VideoListDownloader userInfo) {
        this.context = context;
        this.userInfo = userInfo;

        // Stable ids rely on getItemId, which uses each entry's hashCode.
        setHasStableIds(true);
    }

    @Override
    public void onDataChanged() {
        // Called by HomePageDataMgr when the list changes, and rebinds every row.
        notifyDataSetChanged();
    }

    public ArrayList<VideoEntry> getData() {
        return HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "106");
    }

    @Override
    public int getItemCount() {
        ArrayList<VideoEntry> cardList = HomePageDataMgr.Holder.INSTANCE
                .getItemList(HomePageDataMgr.DataType.HOME_PAGE, "106");
        if(cardList != null) {
            return cardList.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        ArrayList<VideoEntry> cardList = HomePageDataMgr.Holder.INSTANCE
                .getItemList(HomePageDataMgr.DataType.HOME_PAGE, "106");
        return cardList.get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        ArrayList<VideoEntry> cardList = HomePageDataMgr.Holder.INSTANCE
                .getItemList(HomePageDataMgr.DataType.HOME_PAGE, "106");
        if (cardList != null && position < cardList.size()) {
            VideoEntry item = cardList.get(position);
            // selected is checked first, so a selected entry becomes a last-video card whatever
            // its rank.
            if (item.selected) {
                return BaseCard.CardType.CARD_VIDEO_LAST.ordinal();
            } else if (item.rank == 1075) {
                return BaseCard.CardType.CARD_WORLD_SELECT_COUNTRY.ordinal();
            } else if (item.rank == 1064) {
                return BaseCard.CardType.CARD_WORLD_LEADERBOARD.ordinal();
            } else if (item.rank == 1074) {
                return BaseCard.CardType.CARD_WORLD_LAST_RANK.ordinal();
            } else if (item.rank == 1066) {
                return BaseCard.CardType.CARD_WORLD_RANK_HEAD.ordinal();
            } else if (item.rank == 1076) {
                return BaseCard.CardType.CARD_WORLD_LOW_DATA_ITEM.ordinal();
            } else if (item.rank == 1067) {
                return BaseCard.CardType.CARD_WORLD_TITLE.ordinal();
            } else if (item.rank == 1 || item.rank == 1078) {
                return BaseCard.CardType.CARD_WORLD_CURRENT_RANK.ordinal();
            }
        }
        // Unknown rank codes, a null list and out-of-range positions all fall to the undefined
        // card type.
        return BaseCard.CardType.CARD_UNDEFINED_TYPE_CARD.ordinal();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridLoadMoreManager = (GridLayoutManager) manager;
            gridLoadMoreManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int position) {
                    // 排行头部卡片和普通视频卡片占一列，其余占整行
                    ArrayList<VideoEntry> list = getData();
                    if (list != null && position >= 0 && position < list.size()) {
                        VideoEntry homeEntity = (VideoEntry) list.get(position);
                        // For the list 1064, 1066, 1, 1, 1067 the spans are 2, 1, 1, 1, 2.
                        if (homeEntity.rank == 1066 || homeEntity.rank == 1) {
                            return 1;
                        }
                    }
                    // Also returned for positions outside the list.
                    return 2;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseCard card;
        if (holder != null && holder.itemView != null) {
            Object card1 = holder.itemView.getTag(R.id.card_id);
            // A row whose tag is not a BaseCard is left unbound.
            if (card1 instanceof BaseCard) {
                card = (BaseCard) card1;
                if (card instanceof VideoLastCard) {
                    ((VideoLastCard) card).bottomStatus = bottomStatus;
                } else if (card instanceof WorldSelectCountryCard) {
                    card.setListener(cardOptions);
                } else if (card instanceof CountryCard) {
                    card.setListener(cardOptions);
                } else if (card instanceof RankHeadCard) {
                    ((RankHeadCard) card).userManager = this.userInfo;
                    // Head and current-rank cards also get the shared downloader and 106, the same
                    // value used as the list key, for cardFlag and loadState.
                    card.cardFlag = 106;
                    card.loadState = 106;
                } else if (card instanceof WorldCurrentRankCard) {
                    ((WorldCurrentRankCard) card).userInfo = this.userInfo;
                    card.cardFlag = 106;
                    card.loadState = 106;
                } else if (card instanceof LastRankCard) {
                    card.setListener(cardOptions);
                }
                // Applied to every card kind after its type-specific setup.
                card.pageShowListener = mPageShowListener;
                card.handler = AppHelper.getHandler(context);
                card.bindViewHolder(holder, position, context, "106");
            }
        }
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType must be an ordinal from getItemViewType; values()[viewType] throws for any
        // other number.
        return CardFactory.createCard(BaseCard.CardType.values()[viewType])
                .createViewHolder(parent, viewType, context, "106");
    }

    @Override
    public void setBottomStatus(int bottomStatus) {
        this.bottomStatus = bottomStatus;
    }
}
