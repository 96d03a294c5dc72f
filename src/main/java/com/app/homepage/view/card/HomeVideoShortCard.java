/*
 * Binds one short-video or image feed entry from the home page data manager into a cover card and
 * routes taps on it. createViewHolder inflates the layout, and HomeVideoShortCardHolder caches its
 * views. bindViewHolder looks up the entry for a position, records it in currentItem, sizes and
 * loads the cover, and installs a click handler whose branch depends on the feed's media type.
 * Taps on video entries go through openVideoPlayer, which picks the player launch by cardType. It
 * uses the context, pageKey, cardBinder, extraTag and start-page bytes stored on the card, so a
 * bind must run before the first tap.
 */
package com.app.homepage.view.card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import twitter4j.a_2;
import lib.app.arch.util.ArchUtils;
import app.context.AppState;
import app.counter.VideoEntry;
import base.app.home.view.card.CardActionListener;
import app.homepage.card.VideoCardListener;
import lib.app.card.ui.listener.CoverLoadListener;
import lib.app.card.ui.listener.PublisherIconCallback;
import base.app.router.DefaultRouter;
import com.app.user.VideoListDownloader;
import lib.app.feed.ui.image.FeedImageData;
import base.app.service.ServiceLocator;

import com.app.dynamic.presenter.bo.FeedBO;
import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.live.utils.CommonsSDK;
import com.app.view.FrescoImageWarpper;

public class HomeVideoShortCard extends BaseCard {
    /**
     * Passed through to every player launch in openVideoPlayer and not read anywhere else in this
     * class.
     */
    public VideoListDownloader cardBinder;
    /**
     * Chooses the player launch in openVideoPlayer (4, 6, 7 or 8) and which badges a video card
     * shows; the default 4 also adds the start page to the intent.
     */
    public int cardType = 4;
    /**
     * Set on each bind and used by openVideoPlayer to launch the player.
     */
    public Context context;
    /**
     * Passed to the player only for cardType 6 and 8.
     */
    public String extraTag;
    /**
     * Stored on bind so openVideoPlayer can look up the page source for the same list the item
     * came from.
     */
    public String pageKey;
    /** Told when an item is shown and when its video is opened; set by the short video lists. */
    public VideoCardListener eventListener;
    /**
     * The start page and start source the player is opened with, set by the list adapter
     * (VideoShortAdapter.setCardPadding: the page's "lm_view_start_page" extra and its source).
     */
    public byte paddingX;
    public byte paddingY;

    /**
     * Caches the card's subviews and stores itself as the item view's plain tag, which is how
     * bindViewHolder gets it back with view.getTag().
     */
    public static class HomeVideoShortCardHolder extends RecyclerView.ViewHolder {
        public final FrescoImageWarpper coverImg;
        public final View likeLayout;
        public final TextView likeCountTv;
        public final ImageView publisherImg;
        public final TextView publisherNameTv;
        public final TextView featureTv;
        public final View sampleView;

        public HomeVideoShortCardHolder(View view) {
            super(view);
            this.coverImg = (FrescoImageWarpper) view.findViewById(R.id.short_video_cover_img);
            this.publisherImg = (ImageView) view.findViewById(R.id.short_video_publisher_img);
            this.likeCountTv = (TextView) view.findViewById(R.id.like_count_tv);
            this.publisherNameTv = (TextView) view.findViewById(R.id.short_video_publisher_name);
            this.likeLayout = view.findViewById(R.id.like_layout);
            this.featureTv = (TextView) view.findViewById(R.id.tv_feature);
            this.sampleView = view.findViewById(R.id.tv_sample);
            view.setTag(this);
        }
    }

    @Override
    public void bindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position, final Context context, String pageKey) {
        // Bails out before touching the data manager when there is nothing to bind into.
        if (viewHolder == null || viewHolder.itemView == null || context == null) {
            return;
        }
        // Always reads the HOME_PAGE list for pageKey; a position outside 0..size-1 (for example 5
        // in a list of 5, or any position in an empty list) binds nothing and reports nothing.
        HomePageDataMgr.DataType dataType = HomePageDataMgr.DataType.HOME_PAGE;
        int size = HomePageDataMgr.Holder.INSTANCE.getItemList(dataType, pageKey).size();
        if (position < 0 || position > size - 1) {
            return;
        }
        this.pageKey = pageKey;
        VideoEntry cardItem = HomePageDataMgr.Holder.INSTANCE.getItemList(dataType, pageKey).get(position);
        View view = viewHolder.itemView;
        // The listener hears about the item before any view is changed.
        VideoCardListener actionListener2 = this.eventListener;
        if (actionListener2 != null) {
            actionListener2.onItemChanged(cardItem, position);
        }
        // The click handlers read currentItem when tapped, not at bind time, to get the rank they
        // report.
        this.currentItem = cardItem;
        this.context = context;
        // The payload is cast to FeedBO without a check, and mediaType must be non-null because
        // hashCode is called on it.
        final FeedBO feedBO = (FeedBO) cardItem.payload;
        String mediaType = feedBO.mediaType;
        // 65535 means neither known type: the card keeps whatever views it had and only
        // reportItemClick runs. The hash comparisons only narrow the choice and equals decides, so
        // another string with the same hash stays at 65535.
        char typeIndex = 65535;
        int hashCode = mediaType.hashCode();
        if (hashCode != 100313435) {
            if (hashCode == 112202875 && mediaType.equals("video")) {
                typeIndex = 0;
            }
        } else if (mediaType.equals("image")) {
            typeIndex = 1;
        }
        if (typeIndex == 0) {
            final HomeVideoShortCardHolder holder = (HomeVideoShortCardHolder) view.getTag();
            // 0 is View.VISIBLE; the like count is shown only for videos.
            holder.likeLayout.setVisibility(0);
            int width = feedBO.getWidth();
            int height = feedBO.getHeight();
            // Height over width of the source, with a zero dimension falling back to 1.3; for
            // example 720x1280 gives about 1.78.
            float ratio = (width == 0 || height == 0) ? 1.3f : (height * 1.0f) / width;
            ViewGroup.LayoutParams layoutParams = holder.coverImg.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(-1, -2);
            }
            // Ratios of about 1.32 and above are shown at 1.33
            float heightRatio = 1.33f;
            // Worked numbers: 1.78 gives 1.33-1.78 = -0.45, which is not above 0.01, so 1.33 is
            // used. A square 720x720 gives 1.0 and a zero width gives 1.3, both more than 0.01
            // below 1.33, so the card keeps that ratio.
            if (1.33f - ratio <= 0.01d) {
                String.format("configVideo: ", new Object[0]);
            } else {
                heightRatio = ratio;
            }
            // The cover height is the value from a_2.a(27.0f, screenWidth, 2) plus 0.5, scaled by
            // the chosen ratio and truncated to int.
            layoutParams.height = (int) ((a_2.a(27.0f, BaseCard.screenWidth, 2) + 0.5f) * heightRatio);
            holder.coverImg.setLayoutParams(layoutParams);
            String coverUrl = feedBO.getCoverUrl();
            // The drawing cache lets the click handler pass the displayed cover bitmap to
            // openVideoPlayer.
            holder.coverImg.setDrawingCacheEnabled(true);
            Uri parse = Uri.parse(coverUrl);
            holder.coverImg.setIsVisibleToUser(isVisibleToUser());
            holder.coverImg.loadUri(parse, FrescoImageWarpper.DEFAULT_FLAG, new CoverLoadListener(this, feedBO, holder));
            holder.likeCountTv.setText(String.valueOf(feedBO.getLikeCount()));
            // On tap, reports action 25 with the current item's rank and opens the player. It then
            // gives eventListener a separate VideoDataInfo built for the same feed.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                    CardActionListener cardActionListener = HomeVideoShortCard.this.actionListener;
                    if (cardActionListener != null) {
                        cardActionListener.onAction((byte) 25, feedBO, HomeVideoShortCard.this.currentItem.rank);
                    }
                    // 0 is written as the extra_dynamic_comment_like value of the player intent.
                    openVideoPlayer(feedBO, 0, holder.coverImg.getDrawingCache());
                    if (HomeVideoShortCard.this.eventListener != null) {
                        VideoDataInfo info = FeedBO.toVideoDataInfo(null, feedBO);
                        info.refresh();
                        info.videoSource = feedBO.getVideoUrl();
                        // The info is marked as already reported before it reaches
                        // eventListener.
                        info.setShortVideo(true);
                        HomeVideoShortCard.this.eventListener.onVideoSelected(info, null, position);
                    }
                }
            });
            // 8 is View.GONE; an empty or null nickname hides the name line instead of showing
            // blank text.
            if (!TextUtils.isEmpty(feedBO.getNickname())) {
                holder.publisherNameTv.setText(feedBO.getNickname());
                holder.publisherNameTv.setVisibility(0);
            } else {
                holder.publisherNameTv.setVisibility(8);
            }
            CommonsSDK.loadImage(feedBO.getAvatarUrl(), new PublisherIconCallback(this, feedBO, holder));
            // The featured badge appears only for card types 4 and 6.
            if (feedBO.isFeatured()) {
                int type = this.cardType;
                if (type == 4 || type == 6) {
                    holder.featureTv.setVisibility(0);
                } else {
                    holder.featureTv.setVisibility(8);
                }
            } else {
                holder.featureTv.setVisibility(8);
            }
            // For cardType 8, a linkUrl of exactly "0" shows the sample label and hides the
            // featured badge set just above. linkUrl must be non-null because equals is called on
            // it.
            if (feedBO.linkUrl.equals("0") && this.cardType == 8) {
                holder.sampleView.setVisibility(0);
                holder.featureTv.setVisibility(8);
            } else {
                holder.sampleView.setVisibility(8);
            }
        } else if (typeIndex == 1) {
            HomeVideoShortCardHolder holder = (HomeVideoShortCardHolder) view.getTag();
            // Image entries have no like count, and their cover height uses a fixed ratio of
            // 1.3333334 instead of the feed's size.
            holder.likeLayout.setVisibility(8);
            ViewGroup.LayoutParams layoutParams = holder.coverImg.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(-1, -2);
            }
            layoutParams.height = (int) ((a_2.a(27.0f, BaseCard.screenWidth, 2) + 0.5f) * 1.3333334f);
            holder.coverImg.setLayoutParams(layoutParams);
            String imageUrl = feedBO.imageUrl;
            // An empty or null imageUrl falls back to coverUrl.
            if (TextUtils.isEmpty(imageUrl)) {
                imageUrl = feedBO.coverUrl;
            }
            Uri imageUri = Uri.parse(imageUrl);
            holder.coverImg.setIsVisibleToUser(isVisibleToUser());
            // No load listener is passed for images, unlike the video branch.
            holder.coverImg.loadUri(imageUri, FrescoImageWarpper.DEFAULT_FLAG, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                    CardActionListener cardActionListener = HomeVideoShortCard.this.actionListener;
                    if (cardActionListener != null) {
                        cardActionListener.onAction((byte) 25, feedBO, HomeVideoShortCard.this.currentItem.rank);
                    }
                    // Navigation needs an Activity; with any other context the tap still reports
                    // action 25 and notifies eventListener but opens nothing.
                    Context context2 = context;
                    if (context2 instanceof Activity) {
                        // linkType 2 with a non-empty linkUrl opens the link through the router;
                        // every other image opens the image preview.
                        if (feedBO.linkType == 2 && !TextUtils.isEmpty(feedBO.linkUrl)) {
                            ((DefaultRouter) ServiceLocator.getInstance().provider).openLink(context2, feedBO.linkUrl);
                        } else {
                            AppState.instance.openImagePreview((Activity) context2, new FeedImageData(feedBO), ArchUtils.fromFeed(feedBO));
                        }
                    }
                    if (HomeVideoShortCard.this.eventListener != null) {
                        VideoDataInfo info = FeedBO.toVideoDataInfo(null, feedBO);
                        info.proxy.access_status(3, 2);
                        info.refresh();
                        info.videoSource = feedBO.getVideoUrl();
                        info.setShortVideo(true);
                        HomeVideoShortCard.this.eventListener.onVideoSelected(info, null, position);
                    }
                }
            });
            // Image cards never show the publisher avatar or name, and their featured badge
            // depends only on isFeatured, not on cardType.
            holder.publisherImg.setVisibility(8);
            holder.publisherNameTv.setVisibility(8);
            if (feedBO.isFeatured()) {
                holder.featureTv.setVisibility(0);
            } else {
                holder.featureTv.setVisibility(8);
            }
        }
        // Runs for every bind that passes the checks above, whatever the media type.
        reportItemClick(pageKey, cardItem, position);
    }

    /**
     * Builds the player input from the feed and its video URL, then launches by cardType. Type 4
     * adds the start page from paddingX and paddingY, types 6 and 8 pass extraTag, and type 7 uses
     * the default launch. Each passes its own source constant and the page source for pageKey, and
     * any other cardType launches nothing.
     */
    public final void openVideoPlayer(FeedBO feedBO, int likeIndex, Bitmap bitmap) {
        VideoDataInfo info = FeedBO.toVideoDataInfo(null, feedBO);
        info.videoSource = feedBO.getVideoUrl();
        Intent intent = new Intent();
        intent.putExtra("extra_dynamic_comment_like", likeIndex);
        int type = this.cardType;
        if (type == 4) {
            LiveVideoPlayerFragment.putStartPage(intent, this.paddingX, this.paddingY);
            LiveVideoPlayerFragment.launch(this.context, intent, info, this.cardBinder, bitmap, 22, HomePageDataMgr.getPageSource(this.pageKey));
        } else if (type == 6) {
            LiveVideoPlayerFragment.launchWithTag(this.context, intent, info, this.cardBinder, bitmap, 34, HomePageDataMgr.getPageSource(this.pageKey), this.extraTag);
        } else if (type == 7) {
            LiveVideoPlayerFragment.launchDefault(this.context, intent, info, this.cardBinder, bitmap, 35, HomePageDataMgr.getPageSource(this.pageKey));
        } else if (type == 8) {
            LiveVideoPlayerFragment.launchWithTag(this.context, intent, info, this.cardBinder, bitmap, 37, HomePageDataMgr.getPageSource(this.pageKey), this.extraTag);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup, int position, Context context, String pageKey) {
        // attachToRoot is false because RecyclerView adds the view itself; the card_id tag links
        // the view back to this card.
        View manageableView = LayoutInflater.from(context).inflate(R.layout.item_home_short_video, viewGroup, false);
        manageableView.setTag(R.id.card_id, this);
        return new HomeVideoShortCardHolder(manageableView);
    }
}
