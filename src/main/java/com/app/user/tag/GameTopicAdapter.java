/*
 * Feeds the shared HomePageDataMgr home-page list under key "58" to the grid. It holds no list
 * itself and rereads the manager on every count, id, type and span query. The view type picks a
 * card: selected entries get the last card, rank-1 entries get the game card, and others get the
 * base adapter's type. ExtraCardFactory builds a holder for that type, and the BaseCard stored in
 * the item view's tag binds it. The footer status set by the activity goes to the last card, and
 * game-card clicks are forwarded to the base adapter's mListener.
 */
package com.app.user.tag;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.homepage.card.VideoCardListener;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.BaseCard;
import com.app.homepage.view.card.ExtraCardFactory;
import com.app.homepage.view.card.VideoGameCard;
import com.app.homepage.view.card.VideoLastCard;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.live.uicommon.R;
import com.app.view.ListAnimImageView;

import app.counter.VideoEntry;

import java.util.ArrayList;
import java.util.List;

import app.common.helper.AppHelper;

public class GameTopicAdapter
        extends AbsRecyclerViewAdapter
        implements HomePageDataMgr.Listener {
    public Context context;
    public int bottomStatus = 0;

    public GameTopicAdapter(Context context) {
        this.context = context;
        // Stable ids come from getItemId, so the grid can match rows across full-set refreshes.
        setHasStableIds(true);
    }


    @Override
    public void onDataChanged() {
        // Called by the data manager; the whole set is redrawn because no range is given.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Returns 0 while the manager holds no list for "58", as after onDestroy clears it.
        ArrayList<VideoEntry> list = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "58");
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {

        List<VideoEntry> list = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "58");
        VideoEntry item = list.get(position);
        // The id is the entry's hashCode widened to long.
        long id = item.hashCode();
        return id;
    }

    @Override
    public int getItemViewType(int position) {
        ArrayList<VideoEntry> list = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "58");
        if (list != null && position < list.size()) {
            VideoEntry item = list.get(position);
            // selected is checked first, so a selected entry with rank 1 still gets the last card.
            if (item.selected) {
                return BaseCard.CardType.CARD_VIDEO_LAST.ordinal();
            } else if (item.rank == 1) {
                return BaseCard.CardType.CARD_VIDEO_GAME.ordinal();
            }
        }
        // Other entries, and positions past the list, use the base adapter's type.
        return super.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) layoutManager;
            // With the activity's two spans, rank-1 entries take one span and everything else
            // takes both. For example, ranks [1, 1, 0] give two cards side by side, then one
            // full-width card.
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    List<VideoEntry> list = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "58");
                    if (list != null && position >= 0 && position < list.size()) {
                        VideoEntry item = list.get(position);
                        if (item.rank == 1) return 1;
                    }
                    return 2;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder == null || viewHolder.itemView == null) {
            return;
        }
        View itemView = viewHolder.itemView;
        // The card is read back from the item view's card_id tag; a view without a BaseCard there
        // is left unbound.
        Object object = itemView.getTag(R.id.card_id);
        if (object != null && object instanceof BaseCard) {
            BaseCard card = (BaseCard) object;

            // The footer status is copied into the last card on each bind, so a setBottomStatus
            // value shows once that card is rebound, as after the activity's notifyDataSetChanged.
            if (card instanceof VideoLastCard) { //更多 状态
                ((VideoLastCard) card).bottomStatus = bottomStatus;
            } else if (card instanceof VideoGameCard) { //游戏视频
                ((VideoGameCard) card).cardListener = cardListener;
            }
            // A handler is fetched for this adapter's context on every bind.
            card.handler = AppHelper.getHandler(context);

            card.bindViewHolder(viewHolder, position, context, "58");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is a CardType ordinal from getItemViewType, so values()[viewType] maps back to
        // the card type. The base adapter's default type must therefore also be a valid ordinal.
        return ExtraCardFactory.createCard(BaseCard.CardType.values()[viewType])
                .createViewHolder(parent, viewType, context, "58");
    }


    /*视频列表卡片事件监听*/
    public VideoCardListener cardListener = new VideoCardListener() {
        @Override
        public void onVideoSelected(VideoDataInfo videoInfo, Bitmap backgroundDrawable, int tab) {
            // Clicks are dropped until mListener, inherited from the base adapter, is set.
            if (mListener != null) {
                mListener.onVideoItemClicked(videoInfo, backgroundDrawable, tab);
            }
        }

        // Item changes and animation starts are ignored on this screen.
        @Override
        public void onItemChanged(VideoEntry entry, int position) {
        }

        @Override
        public void onAnimStart(ListAnimImageView.ImageInfo2 imageInfo2) {

        }
    };

    @Override
    public void setBottomStatus(int status){
        // Only stores the value; it reaches the last card at its next bind.
        bottomStatus = status;
    }
}
