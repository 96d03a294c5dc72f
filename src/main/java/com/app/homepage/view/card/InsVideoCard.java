/*
 * Renders one followed user's video post in the home feed list. It also turns taps on the post
 * into navigation, likes, deletion and stat events. createViewHolder inflates the layout and
 * builds an InsVideoCardHolder, which looks up every child view and stores itself as the item
 * view's tag. bindViewHolder reads that tag back, fills the views from the FeedBO payload of the
 * VideoEntry at the given position in HomePageDataMgr, and records that entry as currentItem.
 * onClick then acts on currentItem, so it relies on a bind having happened first; before any bind
 * it does nothing.
 */
package com.app.homepage.view.card;

import android.content.Context;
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
import base.app.home.view.card.CardGestureCallback;
import base.app.home.view.card.CardGestureListener;
import base.app.home.view.card.CardTouchListener;
import base.app.stat.EventBuilder;
import base.app.stat.StatEvent;
import lib.app.common.ConfigReader;
import base.app.router.DefaultRouter;
import base.app.service.ServiceLocator;
import app.callback.DensityUtil;
import helper.common.text.StringUtil;

import com.app.dynamic.presenter.bo.FeedBO;
import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountInfo;
import com.app.user.view.RoundImageView;
import com.app.util.UserUtils;
import com.app.view.DetachedImageView;
import com.app.view.VisibilityFrameLayout;

public class InsVideoCard extends CommentBaseCard implements View.OnClickListener {

    public VideoListDownloader cardBinder;
    /**
     * Last page key passed to bindViewHolder, stored again on every bind; the item lookup itself
     * uses the method argument.
     */
    public String pageKey;

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, final Context context, String pageKey) {
        // Kept in the shared field because bindViewHolder builds its GestureDetector and binds
        // comments with this.context, not with its own context argument.
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.card_ins_video_follow, parent, false);
        // Tags the root view with this card under R.id.card_id so the owning card can be found
        // from the view. The holder takes the plain tag separately in its constructor.
        view.setTag(R.id.card_id, InsVideoCard.this);
        InsVideoCardHolder holder = new InsVideoCardHolder(view);
        return holder;
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        int id = view.getId();
        // currentItem is whatever bindViewHolder stored last; with no bind yet it is null and the
        // tap is ignored.
        if (currentItem == null) {
            return;
        }
        final Object object = currentItem.payload;
        // Only FeedBO payloads are handled; any other payload makes every tap a no-op.
        if (object instanceof FeedBO) {
            final FeedBO feedBO = (FeedBO) object;
            // A header tap opens the post detail with the same argument 3 as the video image tap.
            // On the signed-in user's own post it returns at once, so no stat event is sent
            // either.
            if (id == R.id.card_user_header) {
                if (feedBO.getUserId().equals(UserSession.instance.getUserId())) {
                    return;
                }
                ((DefaultRouter) ServiceLocator.getInstance().router).openFeedDetail(context, feedBO, 3);
                if (actionListener != null) {
                    actionListener.onAction((byte) 11, feedBO, currentItem.rank);
                }
                // Stat events go out only when cardType is 1. The kid value tells the taps apart:
                // 1 header, 2 video image, 4 like, 5 comment. A null feed id is sent as an empty
                // vid.
                if (1 == cardType) {
                    StatEvent event = new EventBuilder("kewl_moments_cl");
                    String videoId = feedBO.getFeedId();
                    event.addParam("vid", videoId == null ? "" : videoId);
                    event.params.put("kid", Integer.valueOf(1));
                    event.report();
                }
            } else if (id == R.id.avatar_img || id == R.id.name_layout) {
                if (feedBO.getUserId().equals(UserSession.instance.getUserId())) {
                    return;
                }
                ((DefaultRouter) ServiceLocator.getInstance().router).openUserPage(context, feedBO.getUserId(), null, 1, true, -1);
                if (actionListener != null) {
                    actionListener.onAction((byte) 11, feedBO, currentItem.rank);
                }

            } else if (id == R.id.feed_like_img) {
                // Returns early when StringUtil.isFastClick reports a rapid repeat tap, so a quick
                // double tap does not toggle the like a second time.
                if (StringUtil.isFastClick()) {
                    return;
                }
                // The animation image comes from the like button's tag, which bindViewHolder sets
                // before it attaches this listener.
                toggleLike(feedBO, (ImageView) view.getTag(R.id.like_animation_id));
                if (1 == cardType) {
                    StatEvent event = new EventBuilder("kewl_moments_cl");
                    String videoId = feedBO.getFeedId();
                    event.addParam("vid", videoId == null ? "" : videoId);
                    event.params.put("kid", Integer.valueOf(4));
                    event.report();
                    ConfigReader.reportLike(1, (byte) 2);
                }
            } else if (id == R.id.ins_video_img) {
                if (1 == cardType) {
                    StatEvent event = new EventBuilder("kewl_moments_cl");
                    String videoId = feedBO.getFeedId();
                    event.addParam("vid", videoId == null ? "" : videoId);
                    event.params.put("kid", Integer.valueOf(2));
                    event.report();
                }
                ((DefaultRouter) ServiceLocator.getInstance().router).openFeedDetail(context, feedBO, 3);
                if (actionListener != null) {
                    actionListener.onAction((byte) 11, feedBO, currentItem.rank);
                }
            } else if (id == R.id.feed_comment_img) {
                if (1 == cardType) {
                    StatEvent event = new EventBuilder("kewl_moments_cl");
                    String videoId = feedBO.getFeedId();
                    event.addParam("vid", videoId == null ? "" : videoId);
                    event.params.put("kid", Integer.valueOf(5));
                    event.report();
                    ConfigReader.reportComment(1, (byte) 2);
                }
                ((DefaultRouter) ServiceLocator.getInstance().router).openFeedDetail(context, feedBO, 0);
                if (actionListener != null) {
                    actionListener.onAction((byte) 11, feedBO, currentItem.rank);
                }
            } else if (id == R.id.feed_delete_img) {
                // Delete hands the whole VideoEntry, not the FeedBO, to the listener with action
                // 16. The button is only visible and wired on the user's own posts.
                if (actionListener != null) {
                    actionListener.onAction((byte) 16, currentItem, currentItem.rank);
                }
            }
        }
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, Context context, String pageKey) {
        // Returns on a missing holder, view or context, leaving the row as it was.
        if (holder == null || holder.itemView == null) {
            return;
        }
        if (context == null) {
            return;
        }
        this.pageKey = pageKey;
        // Only positions 0 to size - 1 of the page's current list are bound. With 5 items,
        // positions 5 and -1 bind nothing, and an empty list binds nothing at all.
        int size = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, pageKey).size();
        if (position >= 0 && position <= size - 1) {
            final VideoEntry item = (VideoEntry) HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, pageKey).get(position);
            View view = holder.itemView;
            if (actionListener != null) {
                // The listener is told of the bind before currentItem is replaced with the new
                // entry.
                actionListener.onBind(cardType, item);
            }
            this.currentItem = item;
            // The holder is read back from the plain view tag set in InsVideoCardHolder's
            // constructor, so the cast holds only for views made by createViewHolder.
            InsVideoCardHolder videoCardHolder = (InsVideoCardHolder) view.getTag();

            // Every VideoEntry bound here is assumed to carry a FeedBO payload.
            FeedBO feedBO = (FeedBO) item.payload;
            videoCardHolder.videoParent.setVideoResum(videoCardHolder.resumeImg);
            videoCardHolder.videoParent.setVideoProgress(videoCardHolder.loadProgress);
            videoCardHolder.avatarImg.loadImage(feedBO.getAvatarUrl(), R.drawable.default_icon);
            videoCardHolder.avatarImg.setVirefiedType(feedBO.getVerifiedType());
            videoCardHolder.avatarImg.setLabelSize(DensityUtil.dp2px(12.0f), DensityUtil.dp2px(12.0f));
            videoCardHolder.avatarImg.setOnClickListener(this);

            // The animation view is looked up again on each bind and later put on the like
            // button's tag, where onClick reads it.
            videoCardHolder.animationImg = view.findViewById(R.id.ins_img_animation);
            refreshLikeView(videoCardHolder.animationImg, feedBO);

            videoCardHolder.nameTv.setText(feedBO.getNickname());

            videoCardHolder.shareImg.setVisibility(View.GONE);
            videoCardHolder.nameLayout.setOnClickListener(this);

            // Gender is passed as a string. A result of -1 means there is no icon, so the image is
            // hidden rather than left showing a recycled row's icon.
            int genderRes = AccountInfo.getGenderIcon(feedBO.getGender() + "", 4);
            if (genderRes != -1) {
                videoCardHolder.genderImg.setVisibility(View.VISIBLE);
                videoCardHolder.genderImg.setImageResource(genderRes);
            } else {
                videoCardHolder.genderImg.setVisibility(View.GONE);
            }
            UserUtils.setLevelImage(videoCardHolder.levelImg, feedBO.getLevel());


            videoCardHolder.publishTimeTv.setText(StringUtil.formatTime(feedBO.getPublishTime()));
            // The view count is shown as a raw number, while the comment and like counts below go
            // through CommonsSDK.formatCount.
            videoCardHolder.reviewNumTv.setText(feedBO.getViewCount() + "");

            videoCardHolder.videoParent.imageView.displayImage(feedBO.getCoverUrl(), R.drawable.default_bg_new);
            videoCardHolder.videoParent.setDrawingCacheEnabled(true);
            // A new GestureDetector is built on every bind, so gestures on the video area act on
            // this row's FeedBO and holder.
            GestureDetector.OnGestureListener gestureListener = new CardGestureListener(feedBO, new CardGestureCallback(this, videoCardHolder));
            GestureDetector detector = new GestureDetector(this.context, gestureListener);
            videoCardHolder.videoParent.setOnTouchListener(new CardTouchListener(this, detector));
            // TextUtils.isEmpty also treats a null description as empty, which hides the text
            // view.
            if (!TextUtils.isEmpty(feedBO.getDescription())) {
                videoCardHolder.imgDescTv.setVisibility(View.VISIBLE);
                videoCardHolder.imgDescTv.setText(feedBO.getDescription());
            } else {
                videoCardHolder.imgDescTv.setVisibility(View.GONE);
            }

            // 按钮
            videoCardHolder.likeImg.setTag(R.id.like_animation_id, videoCardHolder.animationImg);
            // The icon is set in both branches, so a recycled row never keeps the previous post's
            // like state.
            if (feedBO.isLiked()) {
                videoCardHolder.likeImg.setImageResource(R.drawable.video_follow_like_red);
            } else {
                videoCardHolder.likeImg.setImageResource(R.drawable.video_follow_like_black);
            }
            videoCardHolder.likeImg.setOnClickListener(this);
            videoCardHolder.commentImg.setOnClickListener(this);
            // TextUtils.equals tolerates null ids here. The delete button is shown and wired only
            // when the post's user id matches the session's.
            if (TextUtils.equals(feedBO.getUserId(), UserSession.instance.getUserId())) {
                videoCardHolder.deleteImg.setVisibility(View.VISIBLE);
                videoCardHolder.deleteImg.setOnClickListener(this);
            } else {
                videoCardHolder.deleteImg.setVisibility(View.GONE);
            }
            videoCardHolder.userHeaderView.setOnClickListener(this);
            videoCardHolder.commentsNumTv.setText(CommonsSDK.formatCount(feedBO.getCommentCount()));
            videoCardHolder.likeNumTv.setText(CommonsSDK.formatCount(feedBO.getLikeCount()));
            // The count and label texts use the inherited clickListener rather than this card's
            // onClick.
            videoCardHolder.commentsNumTv.setOnClickListener(clickListener);
            videoCardHolder.likeNumTv.setOnClickListener(clickListener);
            videoCardHolder.commentsDesTv.setOnClickListener(clickListener);
            videoCardHolder.likeDesTv.setOnClickListener(clickListener);
            // Comment previews go into the video_follow_root container through the base class,
            // using the card type and post.
            bindComments(this.context, cardType, feedBO, videoCardHolder.quavoRiaRoot);
            // 曝光上报
            reportItemClick(pageKey, item, position);
        }
    }

    /**
     * Caches every child view of the card layout once per inflated row, so binds do not search the
     * view tree again.
     */
    public static class InsVideoCardHolder extends RecyclerView.ViewHolder {
        //头部
        public ImageView genderImg, levelImg;
        public TextView reviewNumTv, publishTimeTv;
        public RoundImageView avatarImg;
        public DetachedImageView resumeImg;
        public VisibilityFrameLayout videoParent;
        public View userHeaderView;
        public TextView nameTv;
        public ProgressBar loadProgress;
        //帖子按钮底部
        public ImageView shareImg, likeImg, commentImg, deleteImg, animationImg;
        public ViewGroup quavoRiaRoot;
        public TextView commentsNumTv, likeNumTv;
        public TextView commentsDesTv, likeDesTv;
        public TextView imgDescTv;

        public Group descRoot;
        public Group nameLayout;

        public InsVideoCardHolder(View holderView) {
            super(holderView);

            userHeaderView = holderView.findViewById(R.id.card_user_header);
            avatarImg = holderView.findViewById(R.id.avatar_img);
            nameTv = holderView.findViewById(R.id.name_tv);
            genderImg = holderView.findViewById(R.id.gender_img);
            levelImg = holderView.findViewById(R.id.level_tv);
            publishTimeTv = holderView.findViewById(R.id.publish_time_tv);
            reviewNumTv = holderView.findViewById(R.id.review_num_tv);

            videoParent = holderView.findViewById(R.id.ins_video_parent);
            loadProgress = holderView.findViewById(R.id.progress_video_load);
            resumeImg = holderView.findViewById(R.id.iv_video_resume);

            likeImg = holderView.findViewById(R.id.feed_like_img);
            commentImg = holderView.findViewById(R.id.feed_comment_img);
            shareImg = holderView.findViewById(R.id.feed_share_img);
            deleteImg = holderView.findViewById(R.id.feed_delete_img);

            commentsNumTv = holderView.findViewById(R.id.ins_comments_num);
            likeNumTv = holderView.findViewById(R.id.ins_like_num);
            commentsDesTv = holderView.findViewById(R.id.ins_comments_des);
            likeDesTv = holderView.findViewById(R.id.ins_like_des);

            nameLayout = holderView.findViewById(R.id.name_layout);
            descRoot = holderView.findViewById(R.id.feed_desc_root);

            imgDescTv = holderView.findViewById(R.id.ins_img_desc);
            quavoRiaRoot = holderView.findViewById(R.id.video_follow_root);

            ((Barrier) holderView.findViewById(R.id.barrier1)).setReferencedIds(new int[]{R.id.ins_img_desc});
            ((Barrier) holderView.findViewById(R.id.barrier)).setReferencedIds(new int[]{R.id.feed_like_img});
            // The barriers and groups get their referenced ids in code. nameLayout spans the name,
            // gender and level views, and its id is the one onClick checks for name taps.
            descRoot.setReferencedIds(new int[]{R.id.ins_img_desc});
            nameLayout.setReferencedIds(new int[]{R.id.name_tv, R.id.gender_img, R.id.level_tv});

            // bindViewHolder depends on this plain tag to get the holder back from the item view.
            holderView.setTag(this);
        }
    }
}
