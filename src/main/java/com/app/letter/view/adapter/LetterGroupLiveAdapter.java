/*
 * Shows the video cards of one group as a RecyclerView list, reading its rows from the shared
 * HomePageDataMgr list for HOME_PAGE and the current groupId each time a count, id or view type is
 * asked for. getItemViewType maps each VideoEntry to a BaseCard.CardType ordinal, and
 * onCreateViewHolder turns that ordinal back into a card through ExtraCardFactory.
 * onBindViewHolder reads the card stored under the R.id.card_id tag and gives it its collaborators
 * before it binds. onDataChanged, from HomePageDataMgr.Listener, redraws the whole list, and
 * setBottomStatus only takes effect on VideoLastCard rows when they are next bound.
 */
package com.app.letter.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.homepage.card.ResultCallback;
import app.homepage.card.VideoCardListener;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.BaseCard;
import com.app.homepage.view.card.ExtraCardFactory;
import com.app.homepage.view.card.GroupBannerCard;
import com.app.homepage.view.card.GroupVideoCard;
import com.app.homepage.view.card.VideoLastCard;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.live.uicommon.R;
import com.app.view.ListAnimImageView;

import app.counter.VideoEntry;

import app.common.helper.AppHelper;

import java.util.ArrayList;

public class LetterGroupLiveAdapter extends AbsRecyclerViewAdapter implements HomePageDataMgr.Listener {
    public Context context;
    public String groupId;
    public int bottomStatus = 0;

    public ResultCallback cardListener;
    /**
     * Passes a card's video selection on to the adapter's mListener when one is set; the other two
     * callbacks do nothing.
     */
    public VideoCardListener cardCallback = new VideoCardListener() {
        @Override
        public void onVideoSelected(VideoDataInfo dataInfo, Bitmap bitmap, int position) {
            if (mListener != null) {
                mListener.onVideoItemClicked(dataInfo, bitmap, position);
            }
        }

        @Override
        public void onItemChanged(VideoEntry videoEntry, int position) {

        }

        @Override
        public void onAnimStart(ListAnimImageView.ImageInfo2 imageInfo) {

        }
    };

    public LetterGroupLiveAdapter(Context context) {
        this.context = context;
        groupId = "109";
        // Stable ids let RecyclerView match rows across notifyDataSetChanged, using the ids from
        // getItemId.
        setHasStableIds(true);
    }

    @Override
    public void onDataChanged() {
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        ArrayList<VideoEntry> videos = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, groupId);
        return videos != null ? videos.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        ArrayList<VideoEntry> videos = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, groupId);
        VideoEntry card = videos.get(position);
        // The id is the entry's hashCode, so a row keeps its id only while the shared list holds
        // the same entry.
        return card.hashCode();
    }


    @Override
    public int getItemViewType(int position) {
        ArrayList<VideoEntry> videos = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, groupId);
        if (videos == null || position >= videos.size()) {
            // -1 matches no card type, which also covers a position past the current end of the
            // shared list.
            return -1;
        }
        VideoEntry card = videos.get(position);
        int cardType = -1;
        // selected is checked first, so a selected entry becomes CARD_VIDEO_LAST whatever its
        // rank; for example, selected with rank 1 gives CARD_VIDEO_LAST, and unselected with rank
        // 1 gives CARD_GROUP_VIDEO.
        if (card.selected) {
            cardType = BaseCard.CardType.CARD_VIDEO_LAST.ordinal();
        } else if (card.rank == 1) {
            cardType = BaseCard.CardType.CARD_GROUP_VIDEO.ordinal();
        } else if (card.rank == 1068) {
            cardType = BaseCard.CardType.CARD_GROUP_BANNER.ordinal();
        } else if (card.rank == 1067) {
            cardType = BaseCard.CardType.CARD_WORLD_TITLE.ordinal();
        }

        return cardType;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null && holder.itemView != null) {
            Object obj = holder.itemView.getTag(R.id.card_id);
            if (obj != null && obj instanceof BaseCard) {
                BaseCard baseCard = (BaseCard) obj;
                if(baseCard instanceof GroupVideoCard){
                    // Only GroupVideoCard gets cardCallback, VideoLastCard the current
                    // bottomStatus and GroupBannerCard cardListener; every card gets the handler
                    // and groupId.
                    baseCard.statHelper = cardCallback;
                }else if(baseCard instanceof VideoLastCard){
                    ((VideoLastCard)baseCard).bottomStatus = bottomStatus;
                }else if(baseCard instanceof GroupBannerCard){
                    baseCard.setListener(cardListener);
                }
                baseCard.handler = AppHelper.getHandler(context);
                baseCard.bindViewHolder(holder, position, context, groupId);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int cardType) {
        // cardType must be an ordinal produced by getItemViewType, because it is used directly as
        // an index into CardType.values().
        return ExtraCardFactory.createCard(BaseCard.CardType.values()[cardType])
                .createViewHolder(group, cardType, context,groupId);
    }

    @Override
    public void setBottomStatus(int bottomStatus) {
        this.bottomStatus = bottomStatus;
    }
}
