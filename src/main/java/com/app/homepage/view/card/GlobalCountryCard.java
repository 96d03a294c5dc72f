/*
 * Binds one home-page entry into a small tile that shows the first video's user name and a
 * screenshot, and starts live playback of that video when the screenshot is tapped. bindViewHolder
 * looks up the entry by position in the home-page list for the given id. It stores the entry and
 * the context on the card, then fills the holder kept in the item view's tag. createViewHolder
 * inflates the layout, and the holder constructor puts itself into that tag, so creation must come
 * before binding. The click handler reads the card's context field when tapped, so a later bind
 * with another context changes what it uses.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.counter.VideoEntry;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.live.uicommon.R;
import app.callback.DensityUtil;
import com.app.user.VideoListDownloader;
import com.app.view.ListAnimImageView;

public class GlobalCountryCard extends BaseCard {
    /**
     * Each bind sets this field and the screenshot click handler reads it. Every holder this card
     * binds shares the one value.
     */
    public Context context;

    public GlobalCountryCard() {
    }

    @Override
    public int getCardWidth() {
        return DensityUtil.dpToPx(36f);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, final int position, final Context context,
            String id) {
        if (viewHolder == null || viewHolder.itemView == null || context == null) {
            return;
        }
        // This is the last valid index. An empty list gives -1, so the check below rejects every
        // position.
        int itemCount = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, id).size() - 1;
        if (position < 0 || position > itemCount) {
            return;
        }
        VideoEntry entry = (VideoEntry) HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, id).get(position);
        View contentView = viewHolder.itemView;
        adjustHeight(contentView);
        currentItem = entry;
        this.context = context;
        Object object = contentView.getTag();
        // If the tag holds no holder, the views stay as they were, but the item click is still
        // reported at the end.
        if (object != null && object instanceof GlobalCountryCardHolder) {
            GlobalCountryCardHolder holder = (GlobalCountryCardHolder) contentView.getTag();
            // Only the first video of the entry is shown. An entry with no videos leaves on screen
            // whatever an earlier bind displayed.
            if (entry.videos != null && entry.videos.size() > 0) {
                final VideoDataInfo info = entry.videos.get(0);
                holder.nameView.setText(info.userName);

                ListAnimImageView.ImageInfo2 imageInfo = new ListAnimImageView.ImageInfo2();
                imageInfo.url = getVideoTitle(info);
                // The current time goes with the image request, so each bind gives it a new value.
                imageInfo.timestamp = System.currentTimeMillis();
                holder.videoShotView.loadImage(imageInfo, null);
                holder.videoShotView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (info != null) {
                            Context context = GlobalCountryCard.this.context;
                            VideoListDownloader downloader = new VideoListDownloader();
                            LiveVideoPlayerFragment.startLiveWithIds(context, info, downloader, null, 31, -1, cardFlag, loadState);
                            if (statHelper != null) {
                                statHelper.onVideoSelected(info, null, position);
                            }
                        }
                    }
                });
            }
        }
        reportItemClick(id, entry, position);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context context,
            String id) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.global_country_item, parent, false);
        itemView.setTag(R.id.card_id, this);
        return new GlobalCountryCardHolder(itemView);
    }

    public static class GlobalCountryCardHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final ListAnimImageView videoShotView;

        public GlobalCountryCardHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            videoShotView = itemView.findViewById(R.id.img_video_shot);
            setViewHeight(itemView, DensityUtil.dpToPx(36f));
            itemView.setTag(this);
        }
    }
}
