/*
 * Binds a home-page entry as a game video tile showing a cover image, a watch count, an anchor
 * name, a title and an optional badge. It extends BaseCard and uses a plain
 * RecyclerView.ViewHolder that stores itself as the view's plain tag. It fixes the height of the
 * cover layout only, both at creation and again through adjustHeight on each bind. Binding records
 * the entry in currentItem. A tap captures the cover bitmap at that moment and hands it to
 * cardListener together with the video and the position.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.counter.VideoEntry;
import app.resources.ResourceProvider;
import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.VideoDataInfo;
import com.app.view.ListAnimImageView;
import com.app.view.ServerFrescoImage;
import com.app.view.VideoWatchNumView;

/**
 * Game video card; its cover height comes from defaultCardHeight instead of the
 * two-column width.
 */
public class VideoGameCard extends BaseCard {

    /**
     * Resolves the tile's views once. coverLayout is the view whose height is fixed, here and in
     * adjustHeight.
     */
    public static class VideoGameCardHolder extends RecyclerView.ViewHolder {

        public final View coverLayout;
        public final ListAnimImageView tagImage;
        public final VideoWatchNumView watchNumView;
        public final TextView anchorNameText;
        public final TextView titleText;
        public final ServerFrescoImage verifyImage;

        public VideoGameCardHolder(View view) {
            super(view);
            coverLayout = view.findViewById(R.id.cover_layout);
            tagImage = (ListAnimImageView) view.findViewById(R.id.tag_img);
            watchNumView = (VideoWatchNumView) view.findViewById(R.id.num_view);
            anchorNameText = (TextView) view.findViewById(R.id.tv_video_anchor_name);
            titleText = (TextView) view.findViewById(R.id.tv_video_title);
            verifyImage = (ServerFrescoImage) view.findViewById(R.id.verify_img);

            setViewHeight(coverLayout, defaultCardHeight);

            // bindViewHolder and adjustHeight both look for this plain tag; without it, neither
            // touches the views.
            view.setTag(this);
        }
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, Context context, String classify) {
        if (holder == null || holder.itemView == null || context == null) {
            return;
        }
        int count = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, classify).size();
        // Out-of-range positions return early. For example, with count 4, position 4 fails because
        // 4 > 3.
        if (position < 0 || position > count - 1) {
            return;
        }

        VideoEntry item = (VideoEntry) HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, classify).get(position);
        View itemView = holder.itemView;
        adjustHeight(itemView);

        Object tag = itemView.getTag();
        // If the tag is not this card's holder, bind stops here and leaves currentItem, the views
        // and the click listener as they were.
        if (tag == null || !(tag instanceof VideoGameCard.VideoGameCardHolder)) {
            return;
        }

        // currentItem is set only after the holder check, so it holds the last entry this card
        // actually bound.
        this.currentItem = item;
        VideoGameCard.VideoGameCardHolder  res = (VideoGameCard.VideoGameCardHolder) tag;
        // The first video drives every view; an entry with an empty videos list throws here.
        VideoDataInfo videoDataInfo = item.videos.get(0);
        ListAnimImageView.ImageInfo2 imageInfo = new ListAnimImageView.ImageInfo2();
        imageInfo.url = getVideoTitle(videoDataInfo);
        // One-based index: position 0 is loaded as 1.
        imageInfo.position = position + 1;
        imageInfo.timestamp = System.currentTimeMillis();
        res.tagImage.setIsVisibleToUser(isVisibleToUser());
        res.tagImage.loadImage(imageInfo, null);
        res.watchNumView.setVideoDataInfo(videoDataInfo);
        res.anchorNameText.setText(videoDataInfo.userName);
        // A null or empty title falls back to the live_game_video_playing_new string resource
        // instead of showing blank text.
        if (!TextUtils.isEmpty(videoDataInfo.title)) {
            res.titleText.setText(videoDataInfo.title);
        } else {
            res.titleText.setText(ResourceProvider.getInstance().getString(R.string.live_game_video_playing_new));
        }

        // The badge view is set on both branches of every bind, so a recycled tile never keeps an
        // earlier entry's badge. An empty wornBadge hides the view with GONE.
        if (!TextUtils.isEmpty(videoDataInfo.wornBadge)) {
            res.verifyImage.setVisibility(View.VISIBLE);
            res.verifyImage.displayImage(videoDataInfo.wornBadge, 0);
        } else {
            res.verifyImage.setVisibility(View.GONE);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCapture runs at tap time, so the bitmap is whatever the cover shows then.
                // cardListener is also read at tap time, and a null listener makes the tap a
                // no-op.
                Bitmap bitmap = res.tagImage.getCapture();
                if (cardListener != null) {
                    cardListener.onVideoSelected(videoDataInfo, bitmap, position);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context context, String classify) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.game_item_video_info_img, parent, false);
        // The card sits under the R.id.card_id key, separate from the holder's plain tag.
        itemView.setTag(R.id.card_id, this);
        return new VideoGameCard.VideoGameCardHolder(itemView);
    }


    /**
     * Resizes only coverLayout and leaves the item's own height to its layout. A null view, or a
     * tag that is not this card's holder (including null), is ignored.
     */
    @Override
    public void adjustHeight(View view) {
        if (view == null) {
            return;
        }
        Object tag = view.getTag();
        if ( !(tag instanceof VideoGameCardHolder)) {
            return;
        }
        VideoGameCardHolder holder = (VideoGameCardHolder) tag;
        setViewHeight(holder.coverLayout, defaultCardHeight);
    }

    @Override
    public int getCardWidth() {
        return defaultCardHeight;
    }
}
