/*
 * Shows one replay video in a three-column grid cell. createViewHolder inflates the layout and
 * tags the view with this card under card_id. The holder caches its child views and stores itself
 * as the plain tag. bindViewHolder looks up the entry by channel and index and, when the plain tag
 * holds that holder, fills it from the first video. It sets the screenshot, the badge through an
 * image callback, the user name, the watch count and a click handler. Every in-range bind then
 * calls reportItemClick.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.VideoDataInfo;
import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.view.BaseImageView;
import com.app.view.FrescoImageWarpper;
import com.app.view.VideoWatchNumView;
import app.counter.VideoEntry;

import java.util.ArrayList;

public class ReplayEndVideoCard extends BaseCard {
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int index, Context context, final String channelName) {
        if (holder == null) {
            return;
        }
        View cardView = holder.itemView;
        if (cardView == null || context == null) {
            return;
        }
        final HomePageDataMgr homePageDataMgr = HomePageDataMgr.Holder.INSTANCE;
        ArrayList<VideoEntry> list = homePageDataMgr.getItemList(HomePageDataMgr.DataType.HOME_PAGE, channelName);
        int listSize = list.size();
        // With an empty list the upper bound is -1, so any index returns here.
        if (index < 0 || index > (listSize - 1)) {
            return;
        }
        final VideoEntry data = homePageDataMgr.getItemList(HomePageDataMgr.DataType.HOME_PAGE, channelName).get(index);
        adjustHeight(cardView);
        // The type check skips views whose plain tag was not set by ReplayEndVideoCardHolder.
        if (cardView.getTag() != null && cardView.getTag() instanceof ReplayEndVideoCardHolder) {
            final ReplayEndVideoCardHolder cardHolder = (ReplayEndVideoCardHolder) cardView.getTag();
            this.currentItem = data;
            // Only the first video is shown. An entry without videos leaves a recycled view with
            // its earlier content and click handler.
            if ((data.videos != null) && (data.videos.size() > 0)) {
                final VideoDataInfo currentVideo = data.videos.get(0);
                cardHolder.videoShotImage.displayImage(currentVideo.videoCapture, 0);
                // The badge is loaded through CommonsSDK, and ReplayEndImageCallback receives the
                // card, the video and the holder.
                CommonsSDK.loadImageSimple(currentVideo.wornBadge, new ReplayEndImageCallback(this, currentVideo, cardHolder));
                cardHolder.userNameText.setText(currentVideo.userName);
                cardHolder.watchNumView.setVideoDataInfo(currentVideo);
                cardView.setOnClickListener(new ReplayEndVideoCard$1(this, currentVideo, index));
            }
        }
        // This runs after any in-range lookup, whether or not the holder matched or the entry had
        // videos.
        reportItemClick(channelName, data, index);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context context, String channelName) {
        final View cardView = LayoutInflater.from(context).inflate(R.layout.item_video_replay_end, parent, false);
        cardView.setTag(R.id.card_id, this);
        ReplayEndVideoCardHolder cardHolder = new ReplayEndVideoCardHolder(cardView);
        return cardHolder;
    }

    @Override
    public int getCardWidth() {
        return BaseCard.threeColumnWidth;
    }

    public static class ReplayEndVideoCardHolder extends RecyclerView.ViewHolder {
        public final FrescoImageWarpper videoShotImage;
        public final TextView userNameText;
        public final BaseImageView verifyImage;
        public VideoWatchNumView watchNumView;

        public ReplayEndVideoCardHolder(View itemView) {
            super(itemView);
            videoShotImage = (FrescoImageWarpper) itemView.findViewById(R.id.img_video_shot);
            verifyImage = (BaseImageView) itemView.findViewById(R.id.verify_img);
            userNameText = (TextView) itemView.findViewById(R.id.user_name_tv);
            watchNumView = (VideoWatchNumView) itemView.findViewById(R.id.num_view);
            BaseCard.setViewHeight(itemView, BaseCard.threeColumnWidth);
            itemView.setTag(this);
        }
    }
}
