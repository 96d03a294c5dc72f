/*
 * Binds game search results into cards and turns a tap into a live-player launch. Each card's
 * cover has a fixed width-to-height ratio of 1.78. Only the first VideoDataInfo of each entry is
 * used; it supplies the cover request, the anchor name, the title and the badge, and the watch
 * count view is always hidden. A tap chooses source code 57 when statListener has type 5 and 45
 * otherwise, then notifies clickListener and reports a stats event. The holder sizes the cover and
 * the card root once, when it is created.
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
import com.app.user.VideoListDownloader;
import com.app.view.ListAnimImageView;
import com.app.view.ServerFrescoImage;
import com.app.view.VideoWatchNumView;

import app.callback.DensityUtil;
import app.counter.VideoEntry;
import app.model2.ItemList;
import app.resources.ResourceProvider;
import app.letter.chat.StatsReporter;

import java.util.ArrayList;

public class SearchGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Read on every bind and count; null counts as empty.
     */
    public ArrayList<VideoEntry> items;
    public Context context;
    /**
     * Its type field decides the player source code when a tap happens.
     */
    public ItemList statListener;
    public VideoDataCallback clickListener;
    public byte playSourceA;
    public byte playSourceB;

    public SearchGameAdapter(Context context) {
        this.context = context;
        items = new ArrayList<VideoEntry>();
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder == null || !(viewHolder instanceof SearchGameViewHolder)) {
            return;
        }
        if (items == null || position >= items.size()) {
            return;
        }
        final SearchGameViewHolder holder = (SearchGameViewHolder) viewHolder;
        VideoEntry content = items.get(position);
        // Entries with no videos bind nothing, so a recycled card keeps showing its earlier data.
        final VideoDataInfo info = content.videos.size() > 0 ? content.videos.get(0) : null;
        if (info == null) {
            return;
        }

        // Unlike the common video list, the request object is built directly. Its url comes from
        // BaseCard.getVideoTitle and its position is stored 1-based.
        ListAnimImageView.ImageInfo2 imageInfo2 = new ListAnimImageView.ImageInfo2();
        imageInfo2.url = BaseCard.getVideoTitle(info);
        imageInfo2.position = position + 1;
        imageInfo2.timestamp = System.currentTimeMillis();
        holder.tagImage.loadImage(imageInfo2, null);


        // The watch count is hidden on game cards whatever the data holds.
        holder.watchNumView.setVisibility(View.GONE);

        holder.anchorNameText.setText(info.userName);

        // A missing title falls back to a localized string resource instead of hiding the line.
        if (!TextUtils.isEmpty(info.title)) {
            holder.titleText.setText(info.title);
        } else {
            holder.titleText.setText(ResourceProvider.getInstance().getString(R.string.live_game_video_playing_new));
        }

        // The badge is loaded straight into the view with no URL match check, and it is hidden
        // when the URL is null or empty.
        if (!TextUtils.isEmpty(info.wornBadge)) {
            holder.verifyImage.setVisibility(View.VISIBLE);
            holder.verifyImage.displayImage(info.wornBadge, 0);
        } else {
            holder.verifyImage.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The default source code is 45. A statListener of type 5 switches it to 57, and a
                // null statListener keeps 45.
                int type = 45;
                if(statListener != null && statListener.type == 5){
                    type = 57;
                }
                LiveVideoPlayerFragment.startLiveWithIds(context, info, new VideoListDownloader(), holder.tagImage.getCapture(), type, -1,playSourceA, playSourceB);

                if(clickListener != null){
                    clickListener.onVideoData(info, position);
                }

                // Reported on every tap, after the launch and the callback, with category "3" and
                // the vid and userId as they are.
                StatsReporter.report(2, "3", "1", info.vid, info.userId);
            }
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.game_item_video_info_img, viewGroup, false);
        SearchGameViewHolder viewHolder = new SearchGameViewHolder(view);
        return viewHolder;
    }

    public static class SearchGameViewHolder extends RecyclerView.ViewHolder {

        /**
         * Computed when the class loads. The height is the width divided by 1.78 and truncated: a
         * 332 px width gives 332 / 1.78 = 186.5, stored as 186.
         */
        public static final int COVER_WIDTH = DensityUtil.dpToPx(166.0f);
        public static final int COVER_HEIGHT = (int) (COVER_WIDTH / 1.78f);
        public final View coverLayout;
        public final View rootGame;
        public final ListAnimImageView tagImage;
        public final VideoWatchNumView watchNumView;
        public final TextView anchorNameText;
        public final TextView titleText;
        public final ServerFrescoImage verifyImage;

        public SearchGameViewHolder(View itemView) {
            super(itemView);
            coverLayout = itemView.findViewById(R.id.cover_layout);
            rootGame = itemView.findViewById(R.id.root_game);
            tagImage = itemView.findViewById(R.id.tag_img);
            watchNumView = itemView.findViewById(R.id.num_view);
            anchorNameText = itemView.findViewById(R.id.tv_video_anchor_name);
            titleText = itemView.findViewById(R.id.tv_video_title);
            verifyImage = itemView.findViewById(R.id.verify_img);

            int width = COVER_WIDTH;
            int height = COVER_HEIGHT;

            // Missing params are replaced by WRAP_CONTENT ones before the fixed cover size is
            // written in.
            ViewGroup.LayoutParams layoutParams = coverLayout.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            layoutParams.width = width;
            layoutParams.height = height;
            coverLayout.setLayoutParams(layoutParams);

            // The root keeps the cover's width, but its height becomes WRAP_CONTENT so it grows
            // with the content below the cover.
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams = rootGame.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            layoutParams.width = width;
            layoutParams.height = height;
            rootGame.setLayoutParams(layoutParams);
        }
    }
}
