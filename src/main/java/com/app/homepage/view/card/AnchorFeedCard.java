/*
 * Binds one feed entry from the home page item list into a grid cell and opens a player or detail
 * screen when the cell is tapped. The cell shows a cover image, a like count and badges for where
 * the item came from. createViewHolder inflates the cell and tags its root with both the card and
 * the holder. bindViewHolder looks up the entry by position in the list keyed by dataKey and
 * stores it in currentItem, and onClick later reads that entry's payload as a FeedBO. Because
 * currentItem and dataKey are fields on the card, a click acts on whichever entry was bound last.
 * Display and tap events go out through reportProfileVideoEvent, with action 1 for a bind and 2
 * for a tap.
 */
package com.app.homepage.view.card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.user.VideoListDownloader;
import app.counter.VideoEntry;
import base.app.stat.EventBuilder;
import base.app.stats.EventTracker;
import app.callback.DensityUtil;
import com.app.dynamic.presenter.bo.FeedBO;
import com.app.dynamic.view.activity.DynamicDetailActivity;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.fragment.LiveVideoPlayerActivity;
import com.app.live.uicommon.R;
import com.app.view.FrescoImageWarpper;

import java.util.ArrayList;

/**
 * One card instance is the click listener for every view it binds, so all click handling depends
 * on the state held in its fields.
 */
public class AnchorFeedCard extends CommentBaseCard implements View.OnClickListener {

    /**
     * Passed to the player for short and ins videos. For replays it is used only when cardType is
     * 1, where it is registered and the result is put in the intent if it is not null.
     */
    public VideoListDownloader videoDownloadInfo;
    public String dataKey;
    /**
     * When true, bindViewHolder gives every column 7dp side margins and a 14dp bottom margin, and
     * hides the bottom background, like icon, like count and source layout. The constructor sets
     * it to false.
     */
    public boolean useLargeLayout;

    public AnchorFeedCard() {
        this.useLargeLayout = false;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int itemType, Context context, String dataKey) {
        this.context = context;
        this.dataKey = dataKey;
        View view = LayoutInflater.from(context).inflate(R.layout.anchor_card_feed_layout, parent, false);
        view.setTag(R.id.card_id, this);
        AnchorFeedCard.AnchorFeedHolder holder = new AnchorFeedCard.AnchorFeedHolder(view);
        return holder;
    }

    @Override
    public void onClick(View v){
        if(v == null){
            return;
        }
        FeedBO bo = (FeedBO) currentItem.payload;
        int id = v.getId();

        if(id == R.id.feed_like_img || id == R.id.feed_content_picture){
            switch(bo.getFeedType()){
                // Short videos report tap kid 1 and start playback in mode 30 with the page source
                // for dataKey, passing the tapped view's drawing cache as the preview bitmap.
                case SHORT_VIDEO:
                    reportProfileVideoEvent(bo.getFeedId(),2, 1);
                    VideoDataInfo info = FeedBO.toVideoDataInfo(null, bo);
                    info.refresh();
                    Intent intent = new Intent();
                    intent.putExtra("extra_dynamic_comment_like", 0);
                    String sourceTag = HomePageDataMgr.getPageSource(this.dataKey);
                    LiveVideoPlayerFragment.startPlay(this.context, intent, info, this.videoDownloadInfo, v.getDrawingCache(), 30, sourceTag);
                    break;
                // Replays report no tap event and build the player intent by hand. cardType 1 uses
                // play mode 10 and adds the registered download helper when one is present, while
                // any other card type uses mode 2.
                case REPLAY:
                    info = FeedBO.toVideoDataInfo(null, bo);
                    info.refresh();
                    intent = new Intent();
                    intent.putExtra("extra_dynamic_comment_like", 0);
                    if(cardType == 1){
                        LiveVideoPlayerFragment.putPlayExtras(intent, info.getVideoId(), 10, false);
                        if (videoDownloadInfo!=null) {
                            intent.putExtra("extra_player_video_download", videoDownloadInfo.registerInstance());
                        }
                    }else{
                        LiveVideoPlayerFragment.putPlayExtras(intent, info.getVideoId(), 2, false);
                    }
                    // 点击播放
                    intent.setClass(this.context, LiveVideoPlayerActivity.class);
                    if (!(this.context instanceof Activity)) {
                        intent.addFlags(268435456);
                    }
                    this.context.startActivity(intent);
                    break;
                // Same path as short videos, but reported with kid 3.
                case INS_VIDEO:
                    reportProfileVideoEvent(bo.getFeedId(),2, 3);
                    info = FeedBO.toVideoDataInfo(null, bo);
                    info.refresh();
                    intent = new Intent();
                    intent.putExtra("extra_dynamic_comment_like", 0);
                    sourceTag = HomePageDataMgr.getPageSource(this.dataKey);
                    LiveVideoPlayerFragment.startPlay(this.context, intent, info, this.videoDownloadInfo, v.getDrawingCache(), 30, sourceTag);
                    break;
                // Ins images do not play anything: they report kid 2 and open the detail screen in
                // mode 3.
                case INS_IMAGE:
                    reportProfileVideoEvent(bo.getFeedId(),2, 2);
                    DynamicDetailActivity.startDetail(this.context, bo, 3);
                    break;
                default:
                    break;
            }
            if(actionListener != null){
                actionListener.onAction((byte) 11, bo, currentItem.rank);
            }
            EventTracker.report(4013);
        }
    }

    /**
     * Sends one kewl_profilevideo_list event with the feed id (empty when null), the action, a
     * fixed source of 2 and kid. In this card the action is 1 on bind and 2 on tap, and kid is 1
     * for short video, 2 for ins image and 3 for ins video.
     */
    public static void reportProfileVideoEvent(String vid,int action,int k){
        EventBuilder event = new EventBuilder("kewl_profilevideo_list");
        event.addParam("vid", (vid == null) ? "" : vid);
        event.params.put("action", action);
        event.params.put("source", 2);
        event.params.put("kid", k);
        event.send();
    }

    @Override
    public void bindViewHolder(final RecyclerView.ViewHolder vh, final int position, final Context context, final String dataKey) {
        if (vh == null || vh.itemView == null || context == null) {
            return;
        }
        this.dataKey = dataKey;

        int dataSize = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, dataKey).size();
        if (position < 0 || position > (dataSize - 1)) {
            return;
        }
        final VideoEntry item =  HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, dataKey).get(position);
        View view = vh.itemView;
        if (actionListener != null) {
            actionListener.onBind(cardType, item);
        }
        currentItem = item;
        AnchorFeedCard.AnchorFeedHolder holder = (AnchorFeedCard.AnchorFeedHolder) view.getTag();
        FeedBO bo = (FeedBO) item.payload;

        if (bo != null) {
            if (bo.isFeatured()) {
                holder.featureText.setVisibility(View.VISIBLE);
            } else {
                holder.featureText.setVisibility(View.GONE);
            }
            String imgUrl = "";
            // TEXT hides both badges and leaves imgUrl empty. Unlisted types also leave imgUrl
            // empty but keep the badge visibility from whatever entry the recycled holder showed
            // before.
            switch (bo.getFeedType()) {
                case REPLAY:
                    imgUrl = bo.getImageUrl();
                    holder.fromInsImg.setVisibility(View.GONE);
                    holder.insVideoImg.setVisibility(View.GONE);
                    break;
                // Short and ins videos prefer the cover URL and fall back to the image URL when
                // the cover is null or empty. Every bind of these types and of INS_IMAGE sends a
                // display event, so a rebind while scrolling reports again.
                case SHORT_VIDEO:
                    imgUrl = bo.getCoverUrl();
                    if (imgUrl == null || imgUrl.isEmpty()) {
                        imgUrl = bo.getImageUrl();
                    }
                    holder.fromInsImg.setVisibility(View.GONE);
                    holder.insVideoImg.setVisibility(View.GONE);
                    reportProfileVideoEvent(bo.getFeedId(),1, 1);
                    break;
                case INS_IMAGE:
                    imgUrl = bo.getImageUrl();
                    holder.fromInsImg.setVisibility(View.VISIBLE);
                    holder.insVideoImg.setVisibility(View.GONE);
                    reportProfileVideoEvent(bo.getFeedId(),1, 2);
                    break;
                case INS_VIDEO:
                    imgUrl = bo.getCoverUrl();
                    if (imgUrl == null || imgUrl.isEmpty()) {
                        imgUrl = bo.getImageUrl();
                    }
                    holder.fromInsImg.setVisibility(View.VISIBLE);
                    holder.insVideoImg.setVisibility(View.VISIBLE);
                    reportProfileVideoEvent(bo.getFeedId(),1, 3);
                    break;
                case TEXT:
                    holder.fromInsImg.setVisibility(View.GONE);
                    holder.insVideoImg.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            // Enabled so that onClick can hand the picture's rendered bitmap to the player as a
            // preview.
            holder.contentPicture.setDrawingCacheEnabled(true);

            holder.contentPicture.loadUri(Uri.parse(imgUrl), FrescoImageWarpper.DEFAULT_FLAG, null);
            holder.contentPicture.setOnClickListener(this);
            holder.likeImg.setOnClickListener(this);
            holder.likeImg.setTag(R.id.feed_img_animation, holder.animationImg);
            holder.likeNum.setOnClickListener(this);

            // Shown as the plain decimal value, e.g. 1234 shows as "1234".
            holder.likeNum.setText(bo.getLikeCount()+ "");

            ArrayList<VideoEntry> feedlist = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, this.dataKey);
            if (feedlist != null && feedlist.size() >= 1) {
                // index counts the FeedBO entries before this item, matched by reference, skipping
                // null entries and other payloads. With [feed A, banner, feed B], item B gets
                // index 1, so its column is 1 % 3 = 1. If the item is not found, index ends as the
                // count of all feed entries.
                int index = 0;
                for (VideoEntry tmp : feedlist) {
                    if (tmp == item) {
                        break;
                    }
                    if (tmp == null || tmp.payload == null || !(tmp.payload instanceof FeedBO)) {
                        continue;
                    }
                    index++;
                }
                // The params are cast to LinearLayout's type, so followRoot must sit in a
                // LinearLayout. They are changed in place and set back below so that the new
                // margins and height take effect.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.followRoot.getLayoutParams();
                // In the large layout the height is a third of the screen width minus 60dp, e.g.
                // (1080 - 180) / 3 = 300px on a 1080px screen at 3x density.
                if (useLargeLayout) {
                    int modValue = index % 3;
                    if(modValue == 0){
                        lp.setMarginStart(DensityUtil.dp2px(7));
                        lp.setMarginEnd(DensityUtil.dp2px(7));
                    }else if(modValue == 1){
                        lp.setMarginStart(DensityUtil.dp2px(7));
                        lp.setMarginEnd(DensityUtil.dp2px(7));
                    }else{
                        lp.setMarginStart(DensityUtil.dp2px(7));
                        lp.setMarginEnd(DensityUtil.dp2px(7));
                    }
                    lp.bottomMargin = DensityUtil.dp2px(14);
                    // three cells share the screen width left after margins
                    lp.height = (DensityUtil.getScreenWidth() - DensityUtil.dp2px(60.0F)) / 3;
                } else {
                    // In the normal layout the height is a third of the screen width minus 20dp,
                    // e.g. (1080 - 60) / 3 = 340px at 3x density. Columns 0, 1 and 2 get start/end
                    // margins of 5/2, 3/2 and 3/5dp, which add up to the same 20dp per row.
                    lp.height = (DensityUtil.getScreenWidth() - DensityUtil.dp2px(20.0F)) / 3;
                    int modValue = index % 3;
                    if(modValue == 0){
                        lp.setMarginStart(DensityUtil.dp2px(5));
                        lp.setMarginEnd(DensityUtil.dp2px(2));
                    }else if(modValue == 1){
                        lp.setMarginStart(DensityUtil.dp2px(3));
                        lp.setMarginEnd(DensityUtil.dp2px(2));
                    }else{
                        lp.setMarginStart(DensityUtil.dp2px(3));
                        lp.setMarginEnd(DensityUtil.dp2px(5));
                    }
                }
                holder.followRoot.setLayoutParams(lp);
                // These four views are set on every bind, so a recycled holder never keeps the
                // other layout's visibility.
                holder.bgBottom.setVisibility(useLargeLayout ? View.GONE : View.VISIBLE);
                holder.likeImg.setVisibility(useLargeLayout ? View.GONE : View.VISIBLE);
                holder.likeNum.setVisibility(useLargeLayout ? View.GONE : View.VISIBLE);
                holder.sourceLayout.setVisibility(useLargeLayout ? View.GONE : View.VISIBLE);
            }
        }
        reportItemClick(dataKey, item, position);
    }

    /**
     * Finds the cell's child views once and sets itself as the root's plain tag, which
     * bindViewHolder casts back to reach them.
     */
    public static class AnchorFeedHolder extends RecyclerView.ViewHolder {
        public ViewGroup followRoot;
        public FrescoImageWarpper contentPicture;
        public ImageView animationImg;
        public ImageView likeImg;
        public TextView likeNum;
        public ImageView fromInsImg;
        public ImageView insVideoImg;
        public TextView featureText;
        public View bgBottom;
        public View sourceLayout;

        public AnchorFeedHolder(View view) {
            super(view);
            this.followRoot = (ViewGroup) view.findViewById(R.id.feed_follow_root);
            this.contentPicture = (FrescoImageWarpper) view.findViewById(R.id.feed_content_picture);
            ProgressBar progress = (ProgressBar) view.findViewById(R.id.feed_progress_load);
            this.animationImg = (ImageView) view.findViewById(R.id.feed_img_animation);
            this.likeImg = (ImageView) view.findViewById(R.id.feed_like_img);
            this.likeNum = (TextView) view.findViewById(R.id.feed_like_num);
            this.fromInsImg = (ImageView) view.findViewById(R.id.feed_from_ins);
            this.insVideoImg = (ImageView) view.findViewById(R.id.img_ins_video);
            this.featureText = (TextView) view.findViewById(R.id.tv_feature);
            this.bgBottom = (View) view.findViewById(R.id.bg_bottom);
            this.sourceLayout = (View) view.findViewById(R.id.layout_source);
            view.setTag(this);
        }
    }
}
