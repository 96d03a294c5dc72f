/*
 * Binds a home-page entry as a recommendation tile with a cover, an optional description, a watch
 * count, a user name, a badge and a follow button. The holder resolves the views once, shows or
 * hides the follow-add block according to a CommonsSDK flag, and stores itself as the view's plain
 * tag. bindViewHolder reads that tag back, fills the views from the entry's first video and wires
 * two listeners, one on the whole tile and one on the follow button. The follow button's listener,
 * QuavoRiaRecommendCardActionCallback, gets this card and the holder. Bind also draws the follow
 * state through updateFollowState using the video's current followed flag.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;
import app.counter.VideoEntry;
import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.VideoDataInfo;
import com.app.live.utils.CommonsSDK;
import com.app.view.BaseImageView;
import com.app.view.ListAnimImageView;
import com.app.view.ServerFrescoImage;
import com.app.view.VideoWatchNumView;

public class QuavoRiaRecommendCard extends HomeCommonCard {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Holds the tile's child views, resolved once at creation. The whole tile is sized from
     * twoColumnWidth.
     */
    public static class QuavoRiaRecommendCardHolder extends HomeCommonCardHolder {
        public final ListAnimImageView videoShot;
        public final TextView userNameText;
        public final TextView videoDescText;
        public final ServerFrescoImage verifyImage;
        public final VideoWatchNumView watchNumView;
        public final View followButton;
        public final BaseImageView followStatusIcon;

        public QuavoRiaRecommendCardHolder(View view) {
            super(view);
            videoShot = (ListAnimImageView) view.findViewById(R.id.img_video_shot);
            watchNumView = (VideoWatchNumView) view.findViewById(R.id.num_view);
            verifyImage = (ServerFrescoImage) view.findViewById(R.id.verify_img);
            userNameText = (TextView) view.findViewById(R.id.user_name_tv);
            videoDescText = (TextView) view.findViewById(R.id.video_desc_tv);
            followButton = (View) view.findViewById(com.app.livesdk.R.id.follow_btn);
            followStatusIcon = (BaseImageView) view.findViewById(R.id.follow_status_icon);
            ConstraintLayout fadd = (ConstraintLayout) view.findViewById(R.id.fllow_add);
            view.findViewById(R.id.title_bg);
            DensityUtil.dpToPx(54.0F);
            // The follow-add block is VISIBLE only while isFollowAddEnabled() returns true, and
            // GONE otherwise. Both branches check for null, so a layout without that view still
            // builds.
            if (CommonsSDK.isFollowAddEnabled()) {
                if (fadd != null) {
                    fadd.setVisibility(View.VISIBLE);
                }
            } else {
                if (fadd != null) {
                    fadd.setVisibility(View.GONE);
                }
            }

            setViewHeight(view, twoColumnWidth);

            // The plain tag is how bindViewHolder finds this holder. Without it, bind updates no
            // views and attaches no listeners.
            view.setTag(this);
        }
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, Context context, String classify) {
        if (holder == null || holder.itemView == null || context == null) {
            return;
        }
        int count = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, classify).size();
        // Rejects out-of-range positions. For example, with count 3, positions -1 and 3 return,
        // while 0 to 2 go on.
        if (position < 0 || position > count - 1) {
            return;
        }

        VideoEntry item = (VideoEntry) HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, classify).get(position);
        View itemView = holder.itemView;
        adjustHeight(itemView);

        Object tag = itemView.getTag();
        if (tag != null && tag instanceof QuavoRiaRecommendCardHolder) {
            QuavoRiaRecommendCardHolder quavoRiaRecommendCardHolder = (QuavoRiaRecommendCardHolder) tag;
            // Only the first video is used; an entry with an empty videos list throws here.
            VideoDataInfo videoDataInfo = item.videos.get(0);
            // TextUtils.isEmpty covers both null and "". The description is then set to GONE, so
            // it takes no space, and it is made visible again on the next bind that has a title.
            if (TextUtils.isEmpty(videoDataInfo.title)) {
                quavoRiaRecommendCardHolder.videoDescText.setVisibility(View.GONE);
            } else {
                quavoRiaRecommendCardHolder.videoDescText.setVisibility(View.VISIBLE);
                quavoRiaRecommendCardHolder.videoDescText.setText(videoDataInfo.title);
            }

            quavoRiaRecommendCardHolder.watchNumView.setVideoDataInfo(videoDataInfo);
            // Only userName is shown here, with no guestUname fallback.
            quavoRiaRecommendCardHolder.userNameText.setText(videoDataInfo.userName);
            //follow 状态
            updateFollowState(quavoRiaRecommendCardHolder, videoDataInfo.followed);
            //用户勋章url
            CommonsSDK.loadImageSimple(videoDataInfo.wornBadge, new QuavoRiaRecommendCardImageCallback(this, videoDataInfo, quavoRiaRecommendCardHolder));
            ListAnimImageView.ImageInfo2 imageInfo = new ListAnimImageView.ImageInfo2();
            imageInfo.url = getVideoTitle(videoDataInfo);
            // One-based index: position 0 is sent to the image loader as 1.
            imageInfo.position = position + 1;
            imageInfo.timestamp = System.currentTimeMillis();
            quavoRiaRecommendCardHolder.videoShot.setIsVisibleToUser(isVisibleToUser());
            quavoRiaRecommendCardHolder.videoShot.loadImage(imageInfo, null);
            // A fresh action callback is attached on every bind, carrying this holder and this
            // video. That way a recycled tile's follow button always acts on the entry it
            // currently shows.
            quavoRiaRecommendCardHolder.followButton.setOnClickListener(new QuavoRiaRecommendCardActionCallback(this, quavoRiaRecommendCardHolder, videoDataInfo, context));
            // The tile click passes the video and bound position to statHelper, with no bitmap. It
            // does nothing while statHelper is null.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (statHelper != null) {
                        statHelper.onVideoSelected(videoDataInfo, null, position);
                    }
                }
            });
        }
        // Called for every bind that passes the range check, whether or not the tag held this
        // card's holder.
        reportItemClick(classify, item, position);

    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context context, String classify) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.video_follow_recommend, parent, false);
        // Kept under the R.id.card_id key, apart from the holder's plain tag.
        itemView.setTag(R.id.card_id, this);
        return new QuavoRiaRecommendCardHolder(itemView);
    }

    /**
     * Redraws only the icon and the button background from the given flag, and ignores a null
     * holder. true gives following_icon with the unfollow background; false gives unfollowing_icon
     * with the follow background.
     */
    public final void updateFollowState(QuavoRiaRecommendCardHolder holder, boolean followed) {
        if (holder == null) {
            return;
        }
        if (followed) {
            holder.followStatusIcon.setImageResource(R.drawable.following_icon);
            holder.followButton.setBackgroundResource(R.drawable.follow_recommend_live_unfollow_btn_bg);
        } else {
            holder.followStatusIcon.setImageResource(R.drawable.unfollowing_icon);
            holder.followButton.setBackgroundResource(R.drawable.follow_recommend_live_follow_btn_bg);
        }
    }
}
