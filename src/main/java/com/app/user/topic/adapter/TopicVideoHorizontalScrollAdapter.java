/*
 * Horizontal strip of square video cards for a topic. Each VideoEntry is shown through the first
 * VideoDataInfo it holds. Binding loads the cover through ListAnimImageView, loads the badge icon
 * through CoverLoadListener, and fills the name, watch count and optional title. A click starts
 * LiveVideoPlayerFragment with the cover capture and pageType. When topicInfo is set, the click
 * also reports an event whose codes depend on whether pageType is 62.
 */
package com.app.user.topic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;
import app.counter.VideoEntry;
import homecard.PageShowListener;

import com.app.homepage.R;
import com.app.homepage.view.card.BaseCard;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.live.utils.CommonsSDK;
import com.app.user.VideoListDownloader;
import com.app.view.ListAnimImageView;
import com.app.view.VideoWatchNumView;

import java.util.ArrayList;

import guide.SessionManager;
import model.TopicInfo;

public class TopicVideoHorizontalScrollAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;

    /**
     * Optional. When it is null, clicks still open the player but nothing is reported.
     */
    public TopicInfo topicInfo;

    /**
     * Passed to the player on click, and also chooses the report codes (62 versus any other
     * value).
     */
    public int pageType;

    public TopicVideoHorizontalScrollAdapter(Context context) {
        this.context = context;
    }


    public ArrayList<VideoEntry> videos = new ArrayList<>();

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null && holder instanceof TopicVideoViewHolder) {
            if (videos != null && position < videos.size()) {
                TopicVideoViewHolder viewHolder = (TopicVideoViewHolder) holder;
                VideoEntry item = videos.get(position);
                VideoDataInfo info = null;
                // Entries with no videos are skipped.
                if (item.videos.size() > 0) {
                    info = item.videos.get(0);
                }

                if (info != null) {

                    ListAnimImageView.ImageInfo2 imageInfo = ListAnimImageView.newImageInfo(viewHolder.coverView, true);

                    // The image URL is taken from BaseCard.getVideoTitle(info). The position
                    // stored with it is 1-based.
                    imageInfo.url = BaseCard.getVideoTitle(info);
                    imageInfo.position = position + 1;
                    imageInfo.timestamp = System.currentTimeMillis();

                    // Without a visibility checker, the cover is treated as visible.
                    viewHolder.coverView.setIsVisibleToUser(this.visibilityChecker != null ? this.visibilityChecker.isPageShown() : true);
                    viewHolder.coverView.loadImage(imageInfo, null);

                    String wornBadgeUrl = info.wornBadge;
                    // A fresh listener per bind pairs the requested badge URL with this holder. It
                    // hides verifyIcon when the load fails.
                    CommonsSDK.loadImageSimple(wornBadgeUrl, new CoverLoadListener(this, wornBadgeUrl, viewHolder));

                    viewHolder.nameView.setText(info.userName);
                    viewHolder.watchNumView.setVideoDataInfo(info);

                    if (TextUtils.isEmpty(info.title)) {
                        viewHolder.descView.setVisibility(View.GONE);
                    } else {
                        viewHolder.descView.setVisibility(View.VISIBLE);
                        viewHolder.descView.setText(info.title);
                    }
                    // The listener needs an effectively final copy, because info is reassigned
                    // above.
                    VideoDataInfo finalInfo = info;
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LiveVideoPlayerFragment.startLive(context, finalInfo, new VideoListDownloader(), viewHolder.coverView.getCapture(), pageType);
                            if (topicInfo != null) {
                                int pageFrom = 0;
                                int pageTo = 0;
                                int eventType = 0;
                                // pageType 62 reports from 4 to 403 with event 0. Every other
                                // pageType reports from 2 to 206 with event 201.
                                if (pageType == 62) {
                                    pageFrom = 4;
                                    pageTo = 403;
                                    eventType = 0;
                                } else {
                                    pageFrom = 2;
                                    pageTo = 206;
                                    eventType = 201;
                                }
                                SessionManager.reportTopicPage(pageFrom, pageTo, topicInfo.id, finalInfo.vid, eventType, 0, finalInfo.userId);
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_topic_video, parent, false);
        return new TopicVideoViewHolder(inflate);
    }

    public static class TopicVideoViewHolder extends RecyclerView.ViewHolder {
        /**
         * Computed once, when the class loads: 160dp converted to pixels.
         */
        public static final int CARD_SIZE = DensityUtil.dpToPx(160F);
        public final ListAnimImageView coverView;
        public final VideoWatchNumView watchNumView;
        public final ImageView verifyIcon;
        public final TextView nameView;
        public final TextView descView;

        public TopicVideoViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.img_video_shot);
            watchNumView = itemView.findViewById(R.id.num_view);
            verifyIcon = itemView.findViewById(R.id.verify_img);
            nameView = itemView.findViewById(R.id.user_name_tv);
            descView = itemView.findViewById(R.id.video_desc_tv);

            int cardSize = CARD_SIZE;
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // A fallback for an item view that has no layout params yet. Its WRAP_CONTENT values
            // are overwritten just below.
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            // Width and height are both set to CARD_SIZE, so every card is a square of the same
            // size whatever the inflated layout says.
            layoutParams.width = cardSize;
            layoutParams.height = cardSize;
            itemView.setLayoutParams(layoutParams);
        }
    }

    /**
     * The default reports the page as always shown. Replace it to pass the real visibility to
     * covers at bind time.
     */
    public PageShowListener visibilityChecker = new PageShowListener() {
        @Override
        public boolean isPageShown() {
            return true;
        }
    };
}
