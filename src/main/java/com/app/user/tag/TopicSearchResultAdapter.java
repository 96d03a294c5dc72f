/*
 * Fills a RecyclerView grid from the shared HomePageDataMgr list for the HOME_PAGE type and
 * channelId, holding no list of its own: count, view type, span size and binding each reread that
 * list. Entries flagged selected become footer rows whose text follows bottomStatus. All other
 * entries become video cards with a cover, watch count, user name, optional description and
 * optional badge. Cover clicks go to mListener with the video, the cover as drawn and the
 * position, and onDataChanged rebinds every row.
 */
package com.app.user.tag;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;
import app.api.ResultCallback;
import app.counter.VideoEntry;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.BaseCard;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.live.uicommon.R;
import com.app.live.utils.CommonsSDK;
import com.app.live.utils.ImageUtils;
import com.app.view.BaseImageView;
import com.app.view.ListAnimImageView;
import com.app.view.VideoWatchNumView;

import imageload.ImageLoadError;

import java.util.ArrayList;

import twitter4j.a_2;

public class TopicSearchResultAdapter extends AbsRecyclerViewAdapter implements HomePageDataMgr.Listener {
    public Context context;
    public LayoutInflater inflater;
    public String channelId;
    public int bottomStatus = 0;
    /**
     * Computed once, when the class loads, from the screen width through a_2.a. Adding 0.5 and
     * then scaling by 1.33 before the int cast truncates: a result of 300.2 gives 300.7 * 1.33 =
     * 399.93, stored as 399. Used as the height of every video card.
     */
    public static final int itemCoverWidth = (int) ((a_2.a(27f, DensityUtil.getScreenWidth(), 2) + 0.5f) * 1.33f);

    public TopicSearchResultAdapter(Context ctx, String tagId) {
        this.context = ctx;
        HomePageDataMgr dataMgr = HomePageDataMgr.Holder.INSTANCE;
        this.inflater = LayoutInflater.from(ctx);
        // Every list lookup below passes channelId as the key to HomePageDataMgr.
        this.channelId = "7";
    }

    @Override
    public void onDataChanged() {
        // Count and types are reread from the manager on demand, so a full rebind is all that is
        // needed here.
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // Footer rows are entries of this same list, not an extra trailing item, so the size
        // counts them.
        ArrayList<VideoEntry> videoSections = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, channelId);
        return videoSections.size();
    }

    @Override
    public int getItemViewType(int position) {
        ArrayList<VideoEntry> videoSections = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, channelId);
        // Selected entries get type 1, a footer, and all others type 2, a video card;
        // onCreateViewHolder builds a card only for type 2.
        return videoSections.get(position).selected ? 1 : 2;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Span sizes are set only for grid layouts.
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    ArrayList<VideoEntry> itemList = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, channelId);
                    if (i < itemList.size()) {
                        VideoEntry videoEntry = itemList.get(i);
                        // Rank 1 entries take one span and every other entry two, so in a
                        // two-column grid only rank 1 items sit side by side.
                        return videoEntry.rank == 1 ? 1 : 2;
                    }
                    // Positions past the end of the list fall back to one span.
                    return 1;
                }
            });
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if(viewHolder instanceof LoadMoreViewHolder){
            LoadMoreViewHolder holder = (LoadMoreViewHolder) viewHolder;
            // Value 1 shows the end-of-list text and 2 the connection error, and both hide the
            // loading layout; any other value, including the default 0, shows the loading text
            // with the layout visible.
            if (bottomStatus == 1) {
                holder.loadingText.setText(R.string.video_list_end_no_more);
                holder.loadMoreLayout.setVisibility(View.INVISIBLE);
            } else if (bottomStatus == 2) {
                holder.loadingText.setText(R.string.tips_connection_error);
                holder.loadMoreLayout.setVisibility(View.INVISIBLE);
            } else {
                holder.loadingText.setText(R.string.video_list_end_loading);
                holder.loadMoreLayout.setVisibility(View.VISIBLE);
            }
        }else if(viewHolder instanceof TalentViewHolder){
            TalentViewHolder talentViewHolder = (TalentViewHolder) viewHolder;
            ArrayList<VideoEntry> videos = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, channelId);
            final VideoEntry videoEntry = videos.get(position);
            // Only the entry's first video is shown; an entry with an empty videos list would make
            // get(0) throw.
            final VideoDataInfo videoInfo = videoEntry.videos.get(0);


            {

                ListAnimImageView.ImageInfo2 imageInfo = new ListAnimImageView.ImageInfo2();
                // The request carries whatever BaseCard.getVideoTitle returns for this video and
                // the bind time; the result callback ignores the outcome.
                imageInfo.url = BaseCard.getVideoTitle(videoInfo);
                // The position is 1-based, one more than the adapter position.
                imageInfo.position = position + 1;
                imageInfo.timestamp = System.currentTimeMillis();
                talentViewHolder.coverImage.loadImage(imageInfo, new ResultCallback() {
                    @Override
                    public void onResult(int code, Object bitmap) {

                    }
                });

            }

            // The listener is replaced on each bind, so a click reports the videoInfo and position
            // of the latest bind.
            talentViewHolder.coverImage.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    // The cast holds because this listener is only ever set on coverImage.
                    Bitmap cover = ((ListAnimImageView)view).getCapture();
                    if(mListener != null){
                        mListener.onVideoItemClicked(videoInfo, cover, position);
                    }

                }
            });

            talentViewHolder.watchNumView.setVideoDataInfo(videoInfo);
            talentViewHolder.userNameView.setText(videoInfo.userName);
            // A null or empty title removes the description line (GONE) instead of leaving a blank
            // gap.
            if (TextUtils.isEmpty(videoInfo.title)) {
                talentViewHolder.descView.setVisibility(View.GONE);
            } else {
                talentViewHolder.descView.setVisibility(View.VISIBLE);
                talentViewHolder.descView.setText(videoInfo.title);
            }
            CommonsSDK.loadImageSimple(videoInfo.wornBadge, new ImageUtils.BitmapCallback() {
                @Override
                public void onBitmapLoaded(String s, View view, Bitmap bitmap) {
                    // The badge shows only when a non-null bitmap arrives for a url equal to this
                    // video's wornBadge; any other outcome, or a failed load, hides it, so the
                    // card never keeps an earlier badge once a callback runs.
                    if(bitmap != null && s.equals(videoInfo.wornBadge)) {
                        talentViewHolder.verifyImage.setVisibility(View.VISIBLE);
                        talentViewHolder.verifyImage.setImageBitmap(bitmap);
                    } else {
                        talentViewHolder.verifyImage.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onBitmapFailed(String s, View view, ImageLoadError imageLoadError) {
                    talentViewHolder.verifyImage.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if(viewType == 2){
            // Any type other than 2 gets the footer. Inflating with a null parent means the layout
            // root's own layout params are not applied.
            View view = inflater.inflate(R.layout.item_video_talent, null);
            BaseCard.setViewHeight(view, itemCoverWidth);
            return new TalentViewHolder(view);
        }
        View view = inflater.inflate(R.layout.item_video_info_lat_loadmore, null);
        return new LoadMoreViewHolder(view);
    }

    @Override
    public void setBottomStatus(int bottomStatus) {
        // This only stores the value; the footer text changes the next time the footer row is
        // bound.
        this.bottomStatus = bottomStatus;
    }

    public static class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout loadMoreLayout;
        public TextView loadingText;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            loadingText = (TextView) itemView.findViewById(R.id.txt_loading_state);
            loadMoreLayout = (LinearLayout) itemView.findViewById(R.id.img_load_more);
        }
    }

    public static class TalentViewHolder extends RecyclerView.ViewHolder{
        public TextView descView;
        public TextView userNameView;
        public BaseImageView verifyImage;
        public ListAnimImageView coverImage;
        public VideoWatchNumView watchNumView;

        public TalentViewHolder(View itemView){
            super(itemView);
            coverImage = (ListAnimImageView) itemView.findViewById(R.id.img_video_shot);
            watchNumView = (VideoWatchNumView) itemView.findViewById(R.id.num_view);
            verifyImage = (BaseImageView) itemView.findViewById(R.id.verify_img);
            userNameView = (TextView) itemView.findViewById(R.id.user_name_tv);
            descView = (TextView) itemView.findViewById(R.id.video_desc_tv);
        }
    }

}
