/*
 * Feeds a RecyclerView with anchor page entries held by HomePageDataMgr under a key built from
 * pageId and pageType. Every lookup re-reads that list, so onDataChanged only has to refresh the
 * whole view. getItemViewType turns each entry into a card type ordinal, onCreateViewHolder builds
 * the card from it through ExtraCardFactory, and onBindViewHolder hands the card account info or
 * bottom status before binding. When the layout manager is a grid, span sizes follow the same
 * entry checks.
 */
package com.app.user.anchorpage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.BaseCard;
import com.app.homepage.view.card.ExtraCardFactory;
import com.app.homepage.view.card.PersonalBadgeCard;
import com.app.homepage.view.card.PersonalBoardCard;
import com.app.homepage.view.card.PersonalMsgCard;
import com.app.homepage.view.card.VideoLastCard;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.live.uicommon.R;
import com.app.user.account.AccountInfo;

import app.common.helper.AppHelper;
import app.counter.VideoEntry;

import java.util.ArrayList;

public class PersonalAdapter extends AbsRecyclerViewAdapter implements HomePageDataMgr.Listener {

    public Context context;
    /**
     * Passed to VideoLastCard on bind; a new value shows only when items are bound again.
     */
    public int bottomStatus = 0;
    public int pageType;
    public String pageId;
    /**
     * Given to board, badge and message cards at each bind.
     */
    public AccountInfo accountInfo;

    public PersonalAdapter(Context context, int pageType, String pageId) {
        this.context = context;
        this.pageType = pageType;
        this.pageId = pageId;
    }

    @Override
    public void onDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // selected wins over rank, so a selected entry becomes the last-video card whatever its
        // rank; ranks 1070 to 1073 map to board, badge, tag and message cards, and any other rank,
        // or a position past the list end, becomes the undefined card type.
        ArrayList<VideoEntry> items = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, HomePageDataMgr.getAnchorPageDataKey(pageId, pageType));
        if (items != null) {
            if (position < items.size()) {
                VideoEntry item = items.get(position);
                if (item.selected) {
                    return BaseCard.CardType.CARD_VIDEO_LAST.ordinal();
                } else if (item.rank == 1070) {
                    return BaseCard.CardType.CARD_ANCHOR_PERSONAL_BOARD.ordinal();
                } else if (item.rank == 1071) {
                    return BaseCard.CardType.CARD_ANCHOR_PERSONAL_BADGE.ordinal();
                } else if (item.rank == 1072) {
                    return BaseCard.CardType.CARD_ANCHOR_PERSONAL_TAG.ordinal();
                } else if (item.rank == 1073) {
                    return BaseCard.CardType.CARD_ANCHOR_PERSONAL_MSG.ordinal();
                }
            }
        }

        return BaseCard.CardType.CARD_UNDEFINED_TYPE_CARD.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the ordinal from getItemViewType, so indexing values() turns it back into
        // the card type.
        BaseCard card = ExtraCardFactory.createCard(BaseCard.CardType.values()[viewType]);
        return card.createViewHolder(parent, viewType, context, HomePageDataMgr.getAnchorPageDataKey(pageId, pageType));
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();

        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gm = (GridLayoutManager) manager;
            // Span sizes must agree with getItemViewType: a selected entry and ranks 1071 to 1073
            // take 3 spans, rank 1070 and other ranks take 1, and a missing list or out-of-range
            // position takes 3.
            gm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // board items and unknown types take one column, the other cards span the whole row
                    ArrayList<VideoEntry> items = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, HomePageDataMgr.getAnchorPageDataKey(pageId, pageType));
                    if (items != null) {
                        if (position < items.size()) {
                            VideoEntry item = items.get(position);
                            if (item.selected) {
                                return 3;
                            } else if (item.rank == 1070) {
                                return 1;
                            } else if (item.rank == 1071) {
                                return 3;
                            } else if (item.rank == 1072) {
                                return 3;
                            } else if (item.rank == 1073) {
                                return 3;
                            } else {
                                return 1;
                            }
                        }
                    }
                    return 3;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        ArrayList<VideoEntry> items = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, HomePageDataMgr.getAnchorPageDataKey(pageId, pageType));
        if (items != null) {
            return items.size();
        }
        // No list under this key means an empty adapter rather than an error.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null && holder.itemView != null) {
            // Only item views tagged with a BaseCard under card_id are bound; any other holder is
            // left as it is.
            Object obj = holder.itemView.getTag(R.id.card_id);
            if (obj instanceof BaseCard) {
                BaseCard baseCard = (BaseCard) obj;
                if (baseCard instanceof PersonalBoardCard) {
                    ((PersonalBoardCard) baseCard).accountInfo = accountInfo;
                } else if (baseCard instanceof PersonalBadgeCard) {
                    ((PersonalBadgeCard) baseCard).accountInfo = accountInfo;
                } else if (baseCard instanceof PersonalMsgCard) {
                    ((PersonalMsgCard) baseCard).accountInfo = accountInfo;
                } else if (baseCard instanceof VideoLastCard) {
                    ((VideoLastCard) baseCard).bottomStatus = bottomStatus;
                }
                // The listener is cleared and the handler set from context before bindViewHolder
                // runs, so the card binds with no listener attached.
                baseCard.setListener(null);
                baseCard.handler = AppHelper.getHandler(context);
                baseCard.bindViewHolder(holder, position, context, HomePageDataMgr.getAnchorPageDataKey(pageId, pageType));
            }
        }
    }

    @Override
    public void setBottomStatus(int status) {
        bottomStatus = status;
    }
}
