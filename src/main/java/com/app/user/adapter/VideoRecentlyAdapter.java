/*
 * Backs a grid of recent-video cards without keeping its own list. Every count, type and span call
 * reads the current list afresh from the HomePageDataMgr singleton, keyed by HOME_PAGE and the
 * numeric dataKey as a string. View types are CardType ordinals. onCreateViewHolder turns one back
 * into a card via CardFactory, and onBindViewHolder finds that card on the item view and wires
 * adapter state into it before it binds. The caller sets context, dataKey and cardAction before
 * the list binds.
 */
package com.app.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helper.AppHelper;
import app.counter.VideoEntry;
import base.app.home.view.card.CardActionListener;
import com.app.homepage.view.card.CardFactory;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.BaseCard;
import com.app.homepage.view.card.VideoLastCard;
import com.app.homepage.view.card.VideoRecentlyCard;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.livesdk.R;

import java.util.List;

public class VideoRecentlyAdapter extends AbsRecyclerViewAdapter
        implements HomePageDataMgr.Listener {
    public Context context;
    public int bottomStatus;
    public int dataKey;
    public CardActionListener cardAction;

    @Override
    public void onDataChanged() {
        notifyDataSetChanged();
    }

    public List<VideoEntry> getData() {
        // dataKey + "" turns the int key into the string key the data manager uses. Every lookup
        // in this class uses the same conversion.
        return HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, dataKey + "");
    }

    @Override
    public int getItemCount() {
        List<VideoEntry> data = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, dataKey + "");
        if (data != null) {
            return data.size();
        }

        return 0;
    }

    @Override
    public long getItemId(int position) {
        List<VideoEntry> data = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, dataKey + "");
        // The item id comes from the entry's hashCode, so entries with equal hashes get the same
        // id.
        return data.get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        List<VideoEntry> data = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, dataKey + "");
        // The position is checked against the current list, because the list is fetched anew and
        // may have shrunk. An out-of-range position gets the undefined card type.
        if (data != null && position < data.size()) {
            VideoEntry item = data.get(position);
            if (item.isLastCard) {
                return BaseCard.CardType.CARD_VIDEO_LAST.ordinal();
            }

            return BaseCard.CardType.CARD_RECENTLY.ordinal();
        }

        return BaseCard.CardType.CARD_UNDEFINED_TYPE_CARD.ordinal();
    }

    @Override
    public void setBottomStatus(int status) {
        bottomStatus = status;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            // The span lookup is installed only when the attached RecyclerView uses a
            // GridLayoutManager. Other layout managers ignore spans.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // cards of type 1 take one span, all others the full width
                    List<VideoEntry> all = getData();
                    // Example: in a two-span grid, two rank-1 entries sit side by side, while a
                    // last card or an out-of-range position returns 2 and takes a row alone.
                    if (all != null && position >= 0 && position < all.size()) {
                        VideoEntry item = all.get(position);
                        if (item.rank == 1) {
                            return 1;
                        }
                    }
                    return 2;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding relies on the card having been stored under R.id.card_id on the item view. A
        // view without it is left unbound.
        if (holder != null && holder.itemView != null) {
            View itemView = holder.itemView;
            Object obj = itemView.getTag(R.id.card_id);
            if (obj != null && obj instanceof BaseCard) {
                BaseCard baseCard = (BaseCard) obj;
                // bottomStatus is copied only at bind time. setBottomStatus does not notify, so a
                // new status appears once the last card is bound again.
                if (baseCard instanceof VideoLastCard) {
                    ((VideoLastCard) baseCard).bottomStatus = bottomStatus;
                } else if (baseCard instanceof VideoRecentlyCard) {
                    baseCard.actionListener = cardAction;
                }
                // Each bind passes the page-show listener from the base adapter and a handler tied
                // to the context before the card binds itself.
                baseCard.pageShowListener = mPageShowListener;
                baseCard.handler = AppHelper.getHandler(context);
                baseCard.bindViewHolder(holder, position, context, dataKey + "");
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reverses getItemViewType, which returns CardType ordinals, so values()[viewType]
        // recovers the card type.
        BaseCard.CardType type = BaseCard.CardType.values()[viewType];
        BaseCard card = CardFactory.createCard(type);
        return card.createViewHolder(parent, viewType, context, dataKey + "");
    }
}
