/*
 * Feeds a mixed card list whose data lives in the shared HomePageDataMgr home-page list under page
 * id "71". Every count, id, type and span lookup fetches that list again, so nothing is cached
 * here. Each entry's selected flag and rank pick a BaseCard.CardType, and its ordinal serves as
 * the view type. onCreateViewHolder turns that type back into a card through CardFactory, and the
 * card is stored on the item view under R.id.card_id. Binding reads that card, injects the
 * listeners its subtype needs and lets the card bind itself, while HomePageDataMgr change
 * callbacks trigger a full refresh.
 */
package com.app.user.social.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.banner2.ItemMoveListener;
import app.common.helper.AppHelper;
import app.counter.VideoEntry;
import app.homepage.card.VideoCardListener;
import app.homepage.card.VideoCardListenerAdapter;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.BannerCard;
import com.app.homepage.view.card.BaseCard;
import com.app.homepage.view.card.CardFactory;
import com.app.homepage.view.card.VideoLastCard;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.livesdk.R;
import com.app.user.social.card.SocialBeamVideoCard;
import com.app.user.social.card.SocialPKVideoCard;

import java.util.ArrayList;

public class SubSocialFragmentAdapter extends AbsRecyclerViewAdapter  implements HomePageDataMgr.Listener{

    public Context context;
    /**
     * Copied into VideoLastCard only when a card is bound, so a new value shows after the next
     * rebind.
     */
    public int bottomStatus=0;
    public ItemMoveListener bannerCallback;

    public SubSocialFragmentAdapter(Context context) {
        this.context = context;
        // Ids come from each entry's hashCode in getItemId.
        setHasStableIds(true);
    }

    public VideoAdapterListener videoClickListener;

    /**
     * Turns a card's video selection into mListener.onVideoItemClicked and passes the three
     * arguments along unchanged.
     */
    public VideoCardListener itemClickListener = new VideoCardListenerAdapter() {
        @Override
        public void onVideoSelected(VideoDataInfo info, Bitmap bitmap, int itemCount) {
            if(null!=mListener) {
                mListener.onVideoItemClicked(info,bitmap,itemCount);
            }
        }
    };

    @Override
    public void onDataChanged() {
        notifyDataSetChanged();
    }
    public ArrayList<VideoEntry> getData() {
        return HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "71");
    }

    @Override
    public int getItemCount() {
        ArrayList<VideoEntry> mDatas = getData();
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        ArrayList<VideoEntry> mDatas = getData();
        // Expects the list to be present and the position in range; two entries with equal hash
        // codes share an id.
        return mDatas.get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        ArrayList<VideoEntry> mDatas = getData();
        // The selected flag is checked before rank, so a selected entry with rank 1 becomes
        // CARD_VIDEO_LAST, not a beam card. Ranks other than 1, 5, 1020, 1058 and 1059, and
        // out-of-range positions, fall to CARD_UNDEFINED_TYPE_CARD.
        if(mDatas != null && position < mDatas.size()){
            VideoEntry item = mDatas.get(position);
            if(item.selected){
                return BaseCard.CardType.CARD_VIDEO_LAST.ordinal();
            }

            if(item.rank == 1){
                return BaseCard.CardType.CARD_SOCIAL_BEAM_VIDEO.ordinal();
            }else if(item.rank==1020) {
                return BaseCard.CardType.CARD_BANNER_ITEM.ordinal();
            } else if(item.rank==1058) {
            return BaseCard.CardType.CARD_SOCIAL_TITLE_ITEM.ordinal();
            } else if(item.rank==1059) {
                return BaseCard.CardType.CARD_SOCIAL_PLAYGROUND_ITEM.ordinal();
            } else if (item.rank == 5) {
                return BaseCard.CardType.CARD_SOCIAL_PK_VIDEO.ordinal();
            }
        }
        return BaseCard.CardType.CARD_UNDEFINED_TYPE_CARD.ordinal();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The span lookup is installed only if a GridLayoutManager is already set when the adapter
        // attaches.
        RecyclerView.LayoutManager old = recyclerView.getLayoutManager();
        if(old instanceof GridLayoutManager) {
            ((GridLayoutManager) old).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup(){
                @Override
                public int getSpanSize(int position) {
                    ArrayList<VideoEntry> mDatas = getData();
                    // Rank 1 entries take one span and all others take two. In a two-span grid,
                    // two consecutive rank 1 entries share a row, while titles, banners and the
                    // playground fill whole rows.
                    int ret = 2;
                    if(mDatas != null && position >= 0 && position < mDatas.size()) {
                        VideoEntry item = mDatas.get(position);
                        if(item.rank == 1){ //占一列
                            ret = 1;
                        }
                    }
                    return ret;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder != null && holder.itemView != null){
            View view = holder.itemView;
            Object tag = view.getTag(R.id.card_id);
            // Views created without a card tag are left unbound.
            if(tag != null && tag instanceof BaseCard){
                BaseCard card = (BaseCard) tag;
                // Each subtype gets only the value it uses: beam cards get the selection
                // forwarder, last cards the bottom status and PK cards the click listener.
                if(card instanceof SocialBeamVideoCard){
                   ((SocialBeamVideoCard)card).statHelper = itemClickListener;
                }else if(card instanceof VideoLastCard){
                    ((VideoLastCard)card).bottomStatus = bottomStatus;
                }else if(card instanceof SocialPKVideoCard){
                    ((SocialPKVideoCard)card).cardListener = videoClickListener;
                }
                card.pageShowListener = mPageShowListener;
                card.handler = AppHelper.getHandler(context);
                // A banner keeps any listener it already had when bannerCallback is null.
                if(card instanceof BannerCard) {
                    if(null!=bannerCallback) {
                        ((BannerCard)card).itemMoveListener = bannerCallback;
                    }
                }
                card.bindViewHolder(holder, position, context, "71");
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is an ordinal from getItemViewType, so values()[viewType] recovers the card
        // type.
        BaseCard card = CardFactory.createCard(BaseCard.CardType.values()[viewType]);
        return card.createViewHolder(parent, viewType, context, "71");
    }

    @Override
    public void setBottomStatus(int bottomStatus) {
        this.bottomStatus = bottomStatus;
    }
}
