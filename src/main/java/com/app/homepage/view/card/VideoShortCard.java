/*
 * Shows one short-video card in the home-page feed: it builds the holder, binds the feed item at a
 * given position, and loops the item's frame images as the cover. Upload progress is drawn by
 * updateUploadState, which is reached from a full bind (using the card's stored uploadState and
 * progress fields) or from bindPayloads (using a status payload). The uploadState, progress,
 * frameAnimation and frameBitmaps fields live on the card and persist across binds. Tapping the
 * cover opens the player with the first frame as its cover image. Tapping the failure layout asks
 * ShortVideoGenerateManager to retry the upload.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.user.VideoListDownloader;
import app.counter.VideoEntry;
import app.callback.DensityUtil;
import core.debug.log.helper.Logger;

import com.app.dynamic.presenter.bo.FeedBO;
import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.shortvideo.ShortVideoGenerateManager;
import com.app.user.VideoShortFra;
import com.app.user.account.AccountInfo;
import com.app.view.CircularMaskView;
import helper.common.text.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Card state kept between binds; uploadState and progress feed updateUploadState, and
 * showExtraInfo switches the publisher and like rows on or off.
 */
public class VideoShortCard extends CommentBaseCard {
    public String channelKey;
    public boolean autoPlay;
    public VideoListDownloader playerParams;
    /**
     * Decoded frames are kept here so the next bind can recycle them; the 6 is only the list's
     * starting capacity, not a limit.
     */
    public List<Bitmap> frameBitmaps = new ArrayList<>(6);
    public boolean showExtraInfo;
    public int uploadState = 1;
    public int progress = -1;
    public AnimationDrawable frameAnimation = new AnimationDrawable();

    /**
     * Looks up every child view once; the constructor sets itself as the item view's tag, and
     * bindViewHolder reads the holder back through that tag.
     */
    public static class VideoShortCardHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public CircularMaskView maskView;
        public RelativeLayout loadingLayout;
        public RelativeLayout uploadFailLayout;
        public CircularProgress progressView;
        public TextView likeCount;

        public TextView publisherName;
        public ImageView publisherImage;
        public View likeLayout;
        public View nameLayout;


        public VideoShortCardHolder(View itemView) {
            super(itemView);

            coverImage = (ImageView) itemView.findViewById(R.id.video_short_image);
            maskView = (CircularMaskView) itemView.findViewById(R.id.video_short_mask);
            // Sets the mask's corner radius to 5dp, converted to pixels.
            maskView.setRadius(DensityUtil.dp2px(5.f));

            TextView noticView = (TextView) itemView.findViewById(R.id.video_short_notic);
            loadingLayout = (RelativeLayout) itemView.findViewById(R.id.video_short_loading);
            uploadFailLayout = (RelativeLayout) itemView.findViewById(R.id.video_short_upload_fail);
            progressView = (CircularProgress) itemView.findViewById(R.id.video_short_progress);
            // Sets the circular progress to 70dp wide.
            progressView.setCircleWidth(DensityUtil.dp2px(70.f));

            likeCount = itemView.findViewById(R.id.like_count_tv);
            publisherName = itemView.findViewById(R.id.short_video_publisher_name);
            publisherImage = itemView.findViewById(R.id.short_video_publisher_img);

            likeLayout = itemView.findViewById(R.id.like_layout);
            nameLayout = itemView.findViewById(R.id.name_layout);

            itemView.setTag(this);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context context, String dataKey) {
        // The context is stored on the card, which openPlayer later uses to launch the player.
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_short, parent, false);
        // Tags the view with the card under R.id.card_id, separate from the untagged holder slot
        // the holder itself fills.
        view.setTag(R.id.card_id, this);
        return new VideoShortCardHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position, final Context context, final String dataKey) {
        // A missing holder, view or context ends the bind with nothing changed.
        if (viewHolder == null || viewHolder.itemView == null || context == null) {
            return;
        }
        channelKey = dataKey;
        this.context = context;
        // The list is fetched by channel key, so the bounds check runs against the same channel
        // list that the item is read from.
        int totalCount = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, channelKey).size();
        // Only positions from 0 to size - 1 are bound; anything else, including any position in an
        // empty list, returns before the card's state changes.
        if (position < 0 || position > totalCount - 1) {
            return;
        }
        final VideoEntry item = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, channelKey).get(position);
        View view = viewHolder.itemView;
        adjustHeight(view);
        if (actionListener != null) {
            actionListener.onBind(cardType, item);
        }
        this.currentItem = item;
        final VideoShortCardHolder holder = (VideoShortCardHolder) view.getTag();
        ViewGroup.LayoutParams params = holder.coverImage.getLayoutParams();
        if (null == params) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Makes the cover 4:3 (height over column width), rounding the width first. For example, a
        // column width of 540 gives (540 + 0.5) * 4 / 3 = 720.67, which the int cast truncates to
        // 720.
        params.height = (int)((float)(Logger.calcColumnWidth(2.0f, DensityUtil.getScreenWidth(), 2) + 0.5f) * (4.f / 3.f));
        holder.coverImage.setLayoutParams(params);
        // The same params object goes to the mask and the loading layout, so all three views share
        // the cover's height.
        holder.maskView.setLayoutParams(params);
        holder.loadingLayout.setLayoutParams(params);

        // Works on a local copy, so a forced failure changes only what is shown now, not the
        // stored uploadState.
        int state = uploadState;
        // Unless the upload already finished (8), a false StringUtil.isNetworkAvailable(context) forces the
        // failed state (16), so the retry layout shows.
        if (!StringUtil.isNetworkAvailable(context) && uploadState != 8) {
            state = 16;
        }
        updateUploadState(holder, progress, state);

        // Assumes the item payload is a FeedBO; any other payload type throws a ClassCastException
        // here.
        FeedBO feed = (FeedBO) item.payload;
        final List<String> imageNames = feed.getBitmapPaths();
        if (imageNames != null && !imageNames.isEmpty()) {
            if (null != frameAnimation) {
                // 停止动画，并为下一个展现回收资源
                frameAnimation.stop();
                frameAnimation = null;
            }
            // Bitmaps from the earlier bind are recycled before new frames are decoded, which
            // frees their pixel memory.
            for (Bitmap bitmap : frameBitmaps) {
                if (null != bitmap && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }

            ImageView coverImage = holder.coverImage;
            if (null == frameAnimation) {
                frameAnimation = new AnimationDrawable();
            }

            // Each path is decoded into one frame shown for 120 ms. For example, four paths make a
            // 480 ms loop.
            for (int i = 0; i < imageNames.size(); i++) {
                Bitmap b = BitmapFactory.decodeFile(imageNames.get(i));
                frameBitmaps.add(b);
                frameAnimation.addFrame(new BitmapDrawable(b), 120);
            }

            // Not one-shot, so the frames repeat until the next bind stops them.
            frameAnimation.setOneShot(false);
            coverImage.setImageDrawable(frameAnimation);
            frameAnimation.start();
        }

        holder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first frame is decoded again on every tap and passed as the player's cover;
                // with no frame paths the cover is null.
                Bitmap cover = null;
                if (null != imageNames && !imageNames.isEmpty()) {
                    cover = BitmapFactory.decodeFile(imageNames.get(0));
                }
                openPlayer(feed, cover);
            }
        });

        holder.uploadFailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Besides asking for a retry, resets the view at once to an empty progress ring,
                // before any new status arrives.
                ShortVideoGenerateManager.getInstance().retryUpload();
                holder.uploadFailLayout.setVisibility(View.INVISIBLE);
                holder.progressView.setVisibility(View.VISIBLE);
                holder.progressView.setProgress(0.f);
            }
        });

        if (showExtraInfo) {
            holder.nameLayout.setVisibility(View.VISIBLE);
            holder.likeLayout.setVisibility(View.VISIBLE);

            // An empty nickname hides the name view instead of showing blank text.
            if(!TextUtils.isEmpty(feed.getNickname())){
                holder.publisherName.setText(feed.getNickname());
                holder.publisherName.setVisibility(View.VISIBLE);
            } else {
                holder.publisherName.setVisibility(View.GONE);
            }

            // -1 from getVerifiedBadgeIcon means no badge, so the image view is hidden.
            int authentication = AccountInfo.getVerifiedBadgeIcon(feed.getVerifiedType());
            if(authentication != -1){
                holder.publisherImage.setImageResource(authentication);
                holder.publisherImage.setVisibility(View.VISIBLE);
            } else {
                holder.publisherImage.setVisibility(View.GONE);
            }

            holder.likeCount.setText(String.valueOf(feed.getLikeCount()));
        } else {
            holder.nameLayout.setVisibility(View.GONE);
            holder.likeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the player's video data from the feed and launches the player, passing the card's
     * playerParams and the page source for the current channel.
     */
    public final void openPlayer(FeedBO feed, Bitmap cover) {
        VideoDataInfo video = FeedBO.toVideoDataInfo(null, feed);
        // setPlayOption is called twice in a row, so the value taken from the feed is the one left
        // on the video.
        video.setPlayOption(autoPlay);
        video.setPlayOption(feed.getPlayOption());
        Intent intent = new Intent();
        intent.putExtra("extra_dynamic_comment_like", 0);
        LiveVideoPlayerFragment.launch(context, intent, video, playerParams, cover, 22, HomePageDataMgr.getPageSource(channelKey));
    }

    /**
     * Partial bind, for status updates only: it redraws upload progress from the first payload and
     * leaves the cover and text alone.
     */
    public void bindPayloads(RecyclerView.ViewHolder viewHolder, List<Object> payloads) {
        if (payloads == null) {
            return;
        }
        VideoShortCardHolder holder = (VideoShortCardHolder) viewHolder;
        // Only the first payload is read, and it is cast to StatusPayload.
        VideoShortFra.StatusPayload payload = (VideoShortFra.StatusPayload) payloads.get(0);
        updateUploadState(holder, payload.index, payload.status);
    }

    /**
     * Maps a state code to which overlays are visible: 1 shows an empty ring, 2 shows the given
     * progress, 4 shows a full ring, 8 hides all overlays, and 16 shows the failure layout over
     * the loading layer. Any other code leaves the views as they are.
     */
    public final void updateUploadState(VideoShortCardHolder holder, int progress, int state) {
        switch (state) {
            case 8 : {
                holder.progressView.setProgress(0.f);
                holder.progressView.setVisibility(View.INVISIBLE);
                holder.loadingLayout.setVisibility(View.INVISIBLE);
                holder.uploadFailLayout.setVisibility(View.INVISIBLE);
                // Clears the stored progress so a later full bind does not redraw an old value.
                this.progress = -1;
                break;
            }
            case 2: {
                holder.loadingLayout.setVisibility(View.VISIBLE);
                holder.progressView.setVisibility(View.VISIBLE);
                holder.uploadFailLayout.setVisibility(View.INVISIBLE);
                // Values outside 0 to 100 (for example the -1 default) keep the ring's current
                // value instead of being drawn.
                if (progress >= 0 && progress <= 100) {
                    holder.progressView.setProgress(progress);
                }
                break;
            }
            case 1: {
                holder.loadingLayout.setVisibility(View.VISIBLE);
                holder.uploadFailLayout.setVisibility(View.INVISIBLE);
                holder.progressView.setVisibility(View.VISIBLE);
                holder.progressView.setProgress(0.f);
                break;
            }
            case 4: {
                holder.loadingLayout.setVisibility(View.VISIBLE);
                holder.progressView.setVisibility(View.VISIBLE);
                holder.uploadFailLayout.setVisibility(View.INVISIBLE);
                holder.progressView.setProgress(100.f);
                break;
            }
            case 16: {
                holder.progressView.setVisibility(View.INVISIBLE);
                holder.uploadFailLayout.setVisibility(View.VISIBLE);
                holder.loadingLayout.setVisibility(View.VISIBLE);
                this.progress = -1;
                break;
            }
            default:
                break;
        }
    }
}
