/*
 * Binds a followed user's short-video feed entry into a full card. The card has a header, avatar,
 * name badges, a video preview, a description, like, comment, share and delete controls, and
 * comment rows drawn by bindComments. bindViewHolder resolves the entry by position from the
 * HOME_PAGE list for dataKey, stores it in currentItem and makes this card the click listener for
 * most controls. onClick then reads currentItem's payload as a FeedBO. Touches on the video area
 * go through a GestureDetector built from CardGestureListener and CardTouchListener. Like, comment
 * and share taps report kewl_video_listshare, and kewl_moments_cl is sent only when cardType is 1.
 */
package com.app.homepage.view.card;

import de.greenrobot.event.EventBus;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.app.user.VideoListDownloader;
import base.app.account.session.UserSession;
import app.counter.VideoEntry;
import base.app.home.view.card.CardGestureListener;
import base.app.home.view.card.CardTouchListener;
import base.app.home.view.card.CardGestureCallback;
import com.app.dynamic.view.activity.FeedDetailEvent;
import base.app.stat.EventBuilder;
import app.callback.DensityUtil;
import com.app.dynamic.presenter.bo.FeedBO;
import com.app.dynamic.view.activity.DynamicDetailActivity;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.live.uicommon.R;
import com.app.live.utils.CommonsSDK;
import com.app.user.BaseAnchorAct;
import lib.app.common.ConfigReader;
import com.app.user.account.AccountInfo;
import com.app.user.view.RoundImageView;
import com.app.util.UserUtils;
import com.app.view.DetachedImageView;
import com.app.view.VisibilityFrameLayout;
import com.torrovex.video.chat.view.PraiseView;

import helper.common.text.StringUtil;

public class AnchorShortVideoCard extends CommentBaseCard implements View.OnClickListener {

    /**
     * Forwards to playVideo on the given card, adding no logic of its own.
     */
    public static void playCardVideo(AnchorShortVideoCard card, FeedBO feedBO, int playVid, Bitmap resumeBmp) {
        card.playVideo(feedBO, playVid, resumeBmp);
    }

    /**
     * Set on each bind and used by playVideo to look up the page source. createViewHolder does not
     * set it.
     */
    public String dataKey;
    /**
     * Handed unchanged to the player by playVideo for both card types.
     */
    public VideoListDownloader videoDownloadInfo;

    @Override
    public void onClick(View v){
        if(v == null){
            return;
        }

        FeedBO bo = (FeedBO) currentItem.payload;

        int id = v.getId();
        // A header tap on someone else's feed opens the detail screen in mode 3, the same mode as
        // the video image. The comment icon uses mode 0 instead. On one's own feed the check
        // returns before any event is sent.
        if(id == R.id.card_user_header){
            if (bo.getUserId().equals(UserSession.instance.getUserId())) return;
            DynamicDetailActivity.startDetail(context, bo, 3);
            if (actionListener != null) {
                actionListener.onAction((byte) 11, bo, currentItem.rank);
            }
            if (cardType == 1) {
                EventBuilder event = new EventBuilder("kewl_moments_cl");
                event.addParam("vid", (bo.getFeedId() == null) ? "" : bo.getFeedId());
                event.params.put("kid", 1);
                event.send();
            }
        } else if (id == R.id.avatar_img || id == R.id.name_layout) {
            if (bo.getUserId().equals(UserSession.instance.getUserId())) return;
            BaseAnchorAct.launch(context, bo.getUserId(), null, 1, true);
            if (actionListener != null) {
                actionListener.onAction((byte) 11, bo, currentItem.rank);
            }
        } else if (id == R.id.feed_like_img) {
            EventBuilder event = new EventBuilder("kewl_video_listshare");
            event.addParam("videoid", (bo.getFeedId() == null) ? "" : bo.getFeedId());
            event.params.put("types", cardType);
            event.params.put("action", 3);
            event.addParam("kid","");
            event.send();

            // The share-list like event is sent before this fast-click check, so a rapid second
            // tap is still reported even though it does not toggle the like.
            if (StringUtil.isFastClick()) {
                return;
            }
            // The animation view was stored on the like icon under like_animation_id during bind,
            // and it is passed to toggleLike here.
            View animcationView = (ImageView)v.getTag(R.id.like_animation_id);
            toggleLike(bo, (ImageView) animcationView);
            if (cardType == 1) {
                EventBuilder event1 = new EventBuilder("kewl_moments_cl");
                event1.addParam("vid", bo.getFeedId() == null ? "" : bo.getFeedId());
                event1.params.put("kid", 4);
                event1.send();
                ConfigReader.reportLike(1, (byte) 4);
            }
        } else if (id == R.id.ins_video_img) {
            if (cardType == 1) {
                EventBuilder event = new EventBuilder("kewl_moments_cl");
                event.addParam("vid", (bo.getFeedId() == null) ? "" : bo.getFeedId());
                event.params.put("kid", 2);
                event.send();
            }
            DynamicDetailActivity.startDetail(context, bo, 3);
            if (actionListener != null) {
                actionListener.onAction((byte) 11, bo, currentItem.rank);
            }
        } else if (id == R.id.feed_comment_img) {
            // The comment tap uses action 2 on the same event name where like uses 3 and share
            // uses 1, and then opens the detail screen in mode 0.
            EventBuilder event = new EventBuilder("kewl_video_listshare");
            event.addParam("videoid", (bo.getFeedId() == null) ? "" : bo.getFeedId());
            event.params.put("types", cardType);
            event.params.put("action", 2);
            event.addParam("kid","");
            event.send();

            if (cardType == 1) {
                EventBuilder event1 = new EventBuilder("kewl_moments_cl");
                event1.addParam("vid", (bo.getFeedId() == null) ? "" : bo.getFeedId());
                event1.params.put("kid", 5);
                event1.send();
                ConfigReader.reportComment(1,(byte) 4);
            }
            DynamicDetailActivity.startDetail(context, bo, 0);
            if (actionListener != null) {
                actionListener.onAction((byte) 11, bo, currentItem.rank);
            }
        } else if (id == R.id.feed_delete_img) {
            // Delete leaves all the work to the action listener, so with no listener the tap has
            // no effect. The icon is shown and wired only for the signed-in user's own feeds.
            if (actionListener != null) {
                actionListener.onAction((byte) 16, currentItem, currentItem.rank);
            }
        } else if (id == R.id.feed_share_img) {
            EventBuilder event = new EventBuilder("kewl_video_listshare");
            event.addParam("videoid", (bo.getFeedId() == null) ? "" : bo.getFeedId());
            event.params.put("types", cardType);
            event.params.put("action", 1);
            event.addParam("kid","");
            event.send();

            // Share does not open a screen here. It builds player data marked as a short video and
            // posts a FeedDetailEvent of type 3 on the default EventBus for its subscribers.
            VideoDataInfo info = FeedBO.toVideoDataInfo(null, bo);
            info.proxy.access_status(1, 2);
            info.refresh();
            info.setShortVideo(true);
            FeedDetailEvent detailEvent = new FeedDetailEvent();
            detailEvent.videoInfo = info;
            detailEvent.type = 3;
            EventBus.getDefault().post(detailEvent);

            if (actionListener != null) {
                actionListener.onAction((byte) 15, bo, currentItem.rank);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int itemType, Context context, String dataKey) {

        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.card_short_video_follow, parent, false);
        view.setTag(R.id.card_id, this);
        return new AnchorShortVideoCard.AnchorShortVideoCardHolder(view);
    }

    @Override
    public void bindViewHolder(final RecyclerView.ViewHolder vh, final int position, final Context context, final String dataKey) {
        if (vh == null || vh.itemView == null || context == null) {
            return;
        }
        this.dataKey = dataKey;
        int dataSize = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, dataKey).size();
        // The pre-decrement makes the upper bound the last index, so a size of 5 allows positions
        // 0 to 4.
        if (position < 0 || position > --dataSize) {
            return;
        }
        final VideoEntry item =  HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, dataKey).get(position);
        View view = vh.itemView;
        if (actionListener != null) {
            actionListener.onBind(cardType, item);
        }
        currentItem = item;
        AnchorShortVideoCard.AnchorShortVideoCardHolder holder = (AnchorShortVideoCard.AnchorShortVideoCardHolder) view.getTag();
        FeedBO bo = (FeedBO) item.payload;

        // Gives the video container its resume image and loading spinner again on each bind.
        holder.insVideoParent.setVideoResum(holder.videoResume);
        holder.insVideoParent.setVideoProgress(holder.videoLoading);

        holder.avatarImg.loadImage(bo.getAvatarUrl(), R.drawable.default_icon);
        holder.avatarImg.setVirefiedType(bo.getVerifiedType());
        holder.avatarImg.setLabelSize(DensityUtil.dp2px(12), DensityUtil.dp2px(12));
        holder.avatarImg.setOnClickListener(this);
        // insImg is looked up here rather than in the holder constructor, then stored on the
        // holder and attached to the like icon as its animation view.
        holder.insImg = (ImageView)view.findViewById(R.id.ins_img_animation);
        this.refreshLikeView(holder.insImg, bo);

        holder.nameText.setText(bo.getNickname());
        holder.shareImg.setVisibility(View.VISIBLE);
        holder.shareImg.setOnClickListener(this);
        holder.nameGroup.setOnClickListener(this);
        // The gender is passed as a string. A result of -1 means there is no icon, and the view is
        // hidden.
        int genderId = AccountInfo.getGenderIcon(bo.getGender()+"", 4);
        if (genderId != -1) {
            holder.genderImg.setVisibility(View.VISIBLE);
            holder.genderImg.setImageResource(genderId);
        } else {
            holder.genderImg.setVisibility(View.GONE);
        }
        UserUtils.setLevelImage(holder.levelImg, bo.getLevel());
        holder.publishTimeText.setText(StringUtil.formatTime(bo.getPublishTime()));
        holder.reviewIcon.setVisibility(View.VISIBLE);
        holder.reviewNumText.setVisibility(View.VISIBLE);
        holder.reviewNumText.setText(bo.getViewCount()+"");

        holder.insVideoParent.imageView.displayImage(bo.getImageUrl(), R.drawable.default_bg_new);
        // A new detector is built on every bind around this feed and holder, so touches on the
        // video area act on the entry bound here.
        final GestureDetector gestureDetector = new GestureDetector(this.context,
                new CardGestureListener(bo, new CardGestureCallback(this, holder)));
        holder.insVideoParent.setOnTouchListener(new CardTouchListener(this, gestureDetector));

        if (!TextUtils.isEmpty(bo.getDescription())) {
            holder.insImgDesc.setVisibility(View.VISIBLE);
            holder.insImgDesc.setText(bo.getDescription());
        } else {
            holder.insImgDesc.setVisibility(View.GONE);
        }
        holder.likeImg.setTag(R.id.like_animation_id, holder.insImg);
        // The like icon's image shows the liked state at bind time. onClick's toggleLike is left
        // to change it afterwards.
        if (bo.isLiked()) {
            holder.likeImg.setImageResource(R.drawable.video_follow_like_red);
        } else {
            holder.likeImg.setImageResource(R.drawable.video_follow_like_black);
        }
        holder.likeImg.setOnClickListener(this);
        holder.commentImg.setOnClickListener(this);

        // The delete icon is shown and wired only when the feed's author is the signed-in user.
        if (TextUtils.equals(bo.getUserId(), UserSession.instance.getUserId())) {
            holder.deleteImg.setVisibility(View.VISIBLE);
            holder.deleteImg.setOnClickListener(this);
        } else {
            holder.deleteImg.setVisibility(View.GONE);
        }
        holder.userHeader.setOnClickListener(this);
        holder.insCommentsNum.setText(PraiseView.formatCount(bo.getCommentCount()));
        holder.insLikeNum.setText(CommonsSDK.formatCount(bo.getLikeCount()));

        // The counts and their labels use the inherited clickListener, not this card, so their
        // taps never reach onClick.
        holder.insCommentsNum.setOnClickListener(clickListener);
        holder.insLikeNum.setOnClickListener(clickListener);
        holder.insCommentsDesc.setOnClickListener(clickListener);
        holder.insLikeDesc.setOnClickListener(clickListener);

        bindComments(this.context, cardType, bo, holder.quavoRiaRoot);
        reportItemClick(dataKey, item, position);
    }

    /**
     * Converts the feed to player data, puts playVid in the comment-like extra and starts the
     * player with resumeBmp as the preview. cardType 1 uses mode 10 and other types use mode 2,
     * the same modes the feed card uses for replays.
     */
    public final void playVideo(FeedBO feedBO, int playVid, Bitmap resumeBmp) {
        VideoDataInfo info = FeedBO.toVideoDataInfo(null, feedBO);
        Intent intent = new Intent();
        intent.putExtra("extra_dynamic_comment_like", playVid);
        if (cardType == 1) {
            LiveVideoPlayerFragment.startPlay(
                    context, intent, info,
                    videoDownloadInfo,
                    resumeBmp, 10, HomePageDataMgr.getPageSource(dataKey));
        } else {
            LiveVideoPlayerFragment.startPlay(
                    context, intent,
                    info,
                    videoDownloadInfo,
                    resumeBmp, 2, HomePageDataMgr.getPageSource(dataKey));
        }
    }

    /**
     * Finds every child view once and tags the root with itself. It also sets the referenced ids
     * of two barriers and two groups in code: the barriers follow the description and the like
     * icon, the description group holds only the description, and the name group holds the name,
     * gender and level views.
     */
    public static class AnchorShortVideoCardHolder extends RecyclerView.ViewHolder {
        public View userHeader;
        public RoundImageView avatarImg;
        public TextView nameText;
        public ImageView genderImg;
        public ImageView levelImg;
        public TextView publishTimeText;
        public ImageView reviewIcon;
        public TextView reviewNumText;

        public VisibilityFrameLayout insVideoParent;
        public ProgressBar videoLoading;
        public DetachedImageView videoResume;

        /**
         * Filled in during bindViewHolder, not by the constructor.
         */
        public ImageView insImg;
        public ImageView likeImg;
        public ImageView commentImg;
        public ImageView shareImg;
        public ImageView deleteImg;

        public TextView insImgDesc;
        public TextView insCommentsNum;
        public TextView insLikeNum;
        public TextView insCommentsDesc;
        public TextView insLikeDesc;
        public Group nameGroup;
        public Group descGroup;
        public ViewGroup quavoRiaRoot;

        public AnchorShortVideoCardHolder(View view) {
            super(view);
            this.userHeader = view.findViewById(R.id.card_user_header);
            this.avatarImg = (RoundImageView) view.findViewById(R.id.avatar_img);
            this.nameText = (TextView) view.findViewById(R.id.name_tv);
            this.genderImg = (ImageView) view.findViewById(R.id.gender_img);
            this.levelImg = (ImageView) view.findViewById(R.id.level_tv);
            this.publishTimeText = (TextView) view.findViewById(R.id.publish_time_tv);
            this.reviewNumText = (TextView) view.findViewById(R.id.review_num_tv);
            this.reviewIcon = (ImageView) view.findViewById(R.id.review_num_iv);

            this.insVideoParent = (VisibilityFrameLayout) view.findViewById(R.id.ins_video_parent);
            this.videoLoading = (ProgressBar) view.findViewById(R.id.progress_video_load);
            this.videoResume = (DetachedImageView) view.findViewById(R.id.iv_video_resume);

            this.likeImg = (ImageView) view.findViewById(R.id.feed_like_img);
            this.commentImg = (ImageView) view.findViewById(R.id.feed_comment_img);
            this.shareImg = (ImageView) view.findViewById(R.id.feed_share_img);
            this.deleteImg = (ImageView) view.findViewById(R.id.feed_delete_img);

            this.insCommentsNum = (TextView) view.findViewById(R.id.ins_comments_num);
            this.insLikeNum = (TextView) view.findViewById(R.id.ins_like_num);
            this.insCommentsDesc = (TextView) view.findViewById(R.id.ins_comments_des);
            this.insLikeDesc = (TextView) view.findViewById(R.id.ins_like_des);
            this.nameGroup = (Group) view.findViewById(R.id.name_layout);
            this.descGroup = (Group) view.findViewById(R.id.feed_desc_root);
            this.insImgDesc = (TextView) view.findViewById(R.id.ins_img_desc);

            this.quavoRiaRoot = (ViewGroup) view.findViewById(R.id.video_follow_root);

            Barrier barrier1 = view.findViewById(R.id.barrier1);
            barrier1.setReferencedIds(new int[]{R.id.ins_img_desc});

            Barrier barrier = view.findViewById(R.id.barrier);
            barrier.setReferencedIds(new int[]{R.id.feed_like_img});

            descGroup.setReferencedIds(new int[]{R.id.ins_img_desc});

            nameGroup.setReferencedIds(new int[]{R.id.name_tv, R.id.gender_img, R.id.level_tv});

            view.setTag(this);
        }
    }
}
