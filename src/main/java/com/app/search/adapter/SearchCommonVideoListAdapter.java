/*
 * Binds video search results into fixed-size square tiles and turns a tap into a live-player
 * launch. Only the first VideoDataInfo of each VideoEntry is used. It supplies the snapshot, the
 * badge loaded through CoverLoadCallback, the user name, the watch count and the optional
 * description. The tap handler reads sourceType, playSourceA and playSourceB when the tap happens,
 * so the owner can set them after binding. Whether or not a source type matched, clickListener is
 * then told which item and position were tapped.
 */
package com.app.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.live.video.VideoDataCallback;

import com.app.homepage.view.card.BaseCard;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.live.uicommon.R;
import com.app.live.utils.CommonsSDK;
import com.app.user.VideoListDownloader;
import com.app.view.ListAnimImageView;
import com.app.view.ServerFrescoImage;
import com.app.view.VideoWatchNumView;

import app.callback.DensityUtil;
import app.counter.VideoEntry;
import app.model2.ItemList;
import app.letter.chat.StatsReporter;

import java.util.ArrayList;
import java.util.Objects;

public class SearchCommonVideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Picks the click branch: 2, 3, 4 and 5 map to player source codes 46, 47, 48 and 57; any
     * other value launches nothing.
     */
    public int sourceType;
    public ArrayList<VideoEntry> items;
    public Context context;
    /**
     * Only null-checked inside the click handler; none of its fields are read here.
     */
    public ItemList statListener;
    public VideoDataCallback clickListener;
    /**
     * Passed unchanged to LiveVideoPlayerFragment.startLiveWithIds on every click branch, together
     * with playSourceB.
     */
    public byte playSourceA;
    public byte playSourceB;

    /**
     * Computed once when the class loads; tiles are square because the height reuses the width.
     */
    public static final int ITEM_WIDTH = DensityUtil.dpToPx(108.0f);
    public static final int ITEM_HEIGHT = ITEM_WIDTH;

    public SearchCommonVideoListAdapter(Context context) {
        this.context = context;
        items = new ArrayList<VideoEntry>();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder == null || !(viewHolder instanceof SearchCommonViewHolder)) {
            return;
        }
        // A position past the end returns without binding, so the holder keeps its previous
        // content.
        if (items == null || position >= items.size()) {
            return;
        }
        final SearchCommonViewHolder holder = (SearchCommonViewHolder) viewHolder;
        VideoEntry item = items.get(position);
        // An entry with no videos binds nothing, so a recycled holder keeps whatever the last bind
        // left in it.
        final VideoDataInfo info = item.videos.size() > 0 ? item.videos.get(0) : null;
        if (info == null ){
            return;
        }

        // A new snapshot request is built on each bind. Its url is the value returned by
        // BaseCard.getVideoTitle. Position is stored 1-based, so the first row carries 1, and the
        // timestamp records the bind time.
        ListAnimImageView.ImageInfo2 imageInfo2 = ListAnimImageView.newImageInfo(holder.shotImage, true);
        imageInfo2.url = BaseCard.getVideoTitle(info);
        imageInfo2.position = position + 1;
        imageInfo2.timestamp = System.currentTimeMillis();
        holder.shotImage.loadImage(imageInfo2, null);

        // The same badge URL is also given to CoverLoadCallback as its match key, so a delivery
        // for a different URI hides the badge instead of showing it.
        String shotImage = info.wornBadge;
        CommonsSDK.loadImageSimple(shotImage, new CoverLoadCallback(this, shotImage, holder));

        holder.userNameText.setText(info.userName);
        holder.watchNumView.setVideoDataInfo(info);

        // A null or empty title hides the description line rather than leaving it blank.
        if (TextUtils.isEmpty(info.title)) {
            holder.descText.setVisibility(View.GONE);
        } else {
            holder.descText.setVisibility(View.VISIBLE);
            holder.descText.setText(info.title);
        }

        // The listener captures info and position from this bind; a later rebind replaces it, so a
        // tap acts on the data bound most recently.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (sourceType) {
                    case 5:
                        LiveVideoPlayerFragment.startLiveWithIds(context, info, new VideoListDownloader(), holder.shotImage.getCapture(), 57, -1, playSourceA, playSourceB);
                        if (statListener != null && !TextUtils.isEmpty(null)) {
                            if (!TextUtils.isEmpty(info.vid) && !TextUtils.isEmpty(info.userId)) {
                                Objects.requireNonNull(statListener);
                                StatsReporter.report(2, null, "1", info.vid, info.userId);
                            }
                        }
                        break;
                    case 4:
                        LiveVideoPlayerFragment.startLiveWithIds(context, info, new VideoListDownloader(), holder.shotImage.getCapture(), 48, -1, playSourceA, playSourceB);
                        if (statListener != null && !TextUtils.isEmpty(null)) {
                            if (!TextUtils.isEmpty(info.vid) && !TextUtils.isEmpty(info.userId)) {
                                Objects.requireNonNull(statListener);
                                StatsReporter.report(2, null, "1", info.vid, info.userId);
                            }
                        }
                        break;
                    case 3:
                        LiveVideoPlayerFragment.startLiveWithIds(context, info, new VideoListDownloader(), holder.shotImage.getCapture(), 47, -1, playSourceA, playSourceB);
                        // Source types 3 and 2 report the same event with category "5" and "4"
                        // respectively, and only when both the video id and the user id are
                        // non-empty.
                        if (!TextUtils.isEmpty(info.vid) && !TextUtils.isEmpty(info.userId)) {
                            StatsReporter.report(2, "5", "1", info.vid, info.userId);
                        }
                        break;
                    case 2:
                        LiveVideoPlayerFragment.startLiveWithIds(context, info, new VideoListDownloader(), holder.shotImage.getCapture(), 46, -1, playSourceA, playSourceB);
                        if (!TextUtils.isEmpty(info.vid) && !TextUtils.isEmpty(info.userId)) {
                            StatsReporter.report(2, "4", "1", info.vid, info.userId);
                        }
                        break;
                }
                // Runs after the switch for every source type, including values that matched no
                // case.
                if(clickListener != null){
                    clickListener.onVideoData(info, position);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent so the row gets its layout params, but not attached, because
        // RecyclerView attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_common, viewGroup, false);
        SearchCommonViewHolder viewHolder = new SearchCommonViewHolder(view);
        return viewHolder;
    }

    /**
     * Looks up the row's child views once, so binding does no view lookups, and forces the row
     * root to the square ITEM_WIDTH by ITEM_HEIGHT size.
     */
    public static class SearchCommonViewHolder extends RecyclerView.ViewHolder {

        public final ListAnimImageView shotImage;
        public final VideoWatchNumView watchNumView;
        public final ServerFrescoImage verifyImage;
        public final TextView userNameText;
        public final TextView descText;

        public SearchCommonViewHolder(View itemView) {
            super(itemView);
            shotImage = (ListAnimImageView) itemView.findViewById(R.id.img_video_shot);
            watchNumView = (VideoWatchNumView) itemView.findViewById(R.id.num_view);
            verifyImage = itemView.findViewById(R.id.verify_img);
            userNameText = (TextView) itemView.findViewById(R.id.user_name_tv);
            descText = (TextView) itemView.findViewById(R.id.video_desc_tv);

            int width = ITEM_WIDTH;
            int height = ITEM_HEIGHT;

            // A view with no params yet gets WRAP_CONTENT ones, which are then overwritten with
            // the fixed size before being set back.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            if(layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            layoutParams.width = width;
            layoutParams.height  = height;
            itemView.setLayoutParams(layoutParams);
        }
    }
}
