/*
 * Base class for feed cards that show a rotating comment carousel and a like button.
 * bindComments() records the context and feed that the shared click listener later reads, so it
 * has to run before any click. The carousel is built only after the container's next pre-draw, and
 * the previous carousel's timer is destroyed first. toggleLike() sends the like request, updates
 * the feed's like list and liked flag immediately, plays a pop-and-fade animation on a like, and
 * reports action 14 to the card's listener.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import base.app.account.session.UserSession;
import lib.app.feed.view.card.CommentCarousel;
import lib.app.feed.view.card.LikeAnimationListener;
import lib.app.feed.view.card.LikeResultCallback;
import lib.app.net.like.LikeTask;
import base.app.router.DefaultRouter;
import base.app.service.ServiceLocator;

import com.app.dynamic.presenter.bo.FeedBO;
import com.app.dynamic.presenter.bo.LikeBO;
import com.app.homepage.R;

import java.util.ArrayList;
import java.util.List;

public abstract class CommentBaseCard extends BaseCard {

    public LikeTask likeTask;

    public CommentCarousel likeAnimator;

    public Context context;

    public String cardTag;

    public FeedBO feed;

    public int cardType = 1;

    //评论、点赞点击
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.ins_comments_num) {
                openComments(context, feed);
            } else if (id == R.id.ins_comments_des) {
                openComments(context, feed);
            } else if (id == R.id.ins_like_num) {
                DefaultRouter router = (DefaultRouter) ServiceLocator.getInstance().router;
                router.openFeedDetail(context, feed, 2);
            } else if (id == R.id.ins_like_des) {
                DefaultRouter router = (DefaultRouter) ServiceLocator.getInstance().router;
                router.openFeedDetail(context, feed, 2);
            } else if (id == R.id.feed_dynamic_comment) {
                openComments(context, feed);
            } else if (id == R.id.feed_dynamic_comment_avator) {
                openComments(context, feed);
            }
        }
    };

    public void bindComments(final Context context, final int type, final FeedBO bo, final ViewGroup container) {
        this.context = context;
        this.feed = bo;

        // Reference comparison: the same feed object rebound to this card only restarts the
        // existing carousel's timer instead of rebuilding it.
        if (likeAnimator != null && bo == likeAnimator.feed) {
            likeAnimator.startTimer();
            return;
        }

        if (container.getViewTreeObserver().isAlive()) {
            // Waiting for pre-draw means the container has been laid out before the carousel is
            // built from it; if the observer is not alive, no carousel is created.
            container.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (container.getViewTreeObserver().isAlive()) {
                        // Removing the listener makes it run once per bind rather than before
                        // every frame.
                        container.getViewTreeObserver().removeOnPreDrawListener(this);
                    }

                    if (likeAnimator != null) {
                        // The old carousel's timer is stopped before it is replaced, so two
                        // carousels never run at once on this card.
                        likeAnimator.destroyTimer();
                        likeAnimator = null;
                    }

                    likeAnimator = new CommentCarousel(container, bo, clickListener, type);
                    likeAnimator.startTimer();
                    // Returning true lets the pending draw go ahead.
                    return true;
                }
            });
        }
    }

    public void openComments(Context context, FeedBO feedBO) {
        DefaultRouter router = (DefaultRouter) ServiceLocator.getInstance().router;
        router.openFeedDetail(context, feedBO, 1);
    }

    public void toggleLike(FeedBO feedBO, ImageView likeView) {
        // The state before the toggle is captured first, so the request and its callback both
        // receive the original value before the local model is changed.
        boolean isLiked = feedBO.isLiked();
        likeTask = new LikeTask(feedBO);
        likeTask.request(isLiked, new LikeResultCallback(this, feedBO, isLiked));

        if (feedBO.isLiked()) {
            // 若为已点赞,取消点赞
            List likeList = new ArrayList<>();
            // Builds a new list keeping every entry whose user id differs from the current user's,
            // which removes all of that user's likes.
            for (int i = 0; i < feedBO.getLikeList().size(); i++) {
                if (!((LikeBO) feedBO.getLikeList().get(i)).getUserId().equals(UserSession.instance.getUserId())) {
                    likeList.add(feedBO.getLikeList().get(i));
                }
            }

            feedBO.setLikeList(likeList);
            feedBO.setLiked(false);
        } else {
            // 若未点赞,点赞
            LikeBO likeBO = new LikeBO();
            likeBO.setUserId(UserSession.instance.getUserId());
            likeBO.setNickname(UserSession.instance.getAccount().nickname);
            likeBO.setAvatar(UserSession.instance.getAccount().face);

            // The current user's like is placed at index 0, ahead of the existing entries.
            List likeList = new ArrayList<>();
            likeList.add(likeBO);

            for (int i = 0; i < feedBO.getLikeList().size(); i++) {
                likeList.add(feedBO.getLikeList().get(i));
            }

            feedBO.setLikeList(likeList);
            feedBO.setLiked(true);

            if (likeView != null) {
                likeView.setTag(feedBO.getFeedId());
                likeView.setVisibility(View.VISIBLE);
                // Passing false lets each child animation keep its own interpolator. Timeline: 0
                // to 200ms grow to 1.4x while fading in, 200 to 300ms shrink back to 1x, 300 to
                // 400ms grow to 1.1x, 400 to 500ms return to 1x, 500 to 900ms fade out.
                AnimationSet animationSet = new AnimationSet(false);//实例化一个动画
                //参数1：x轴的初始值
                //参数2：x轴收缩后的值
                //参数3：y轴的初始值
                //参数4：y轴收缩后的值
                //参数5：确定x轴坐标的类型，有ABSOLUTE绝对坐标、RELATIVE_TO_SELF相对于自身左上角的坐标、RELATIVE_TO_PARENT相对于父容器的坐标
                //参数6：x轴的值，0.5f表明是以自身这个控件的一半长度为x轴
                //参数7：确定y轴坐标的类型
                //参数8：y轴的值，0.5f表明是以自身这个控件的一半长度为y轴
                ScaleAnimation scale1 = new ScaleAnimation(1, 1.4f, 1, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scale1.setDuration(200);//设置动画时间为200毫秒

                AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                alphaAnimation.setDuration(200);

                ScaleAnimation scale2 = new ScaleAnimation(1.4f, 1, 1.4f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scale2.setDuration(100);
                scale2.setStartOffset(200);

                ScaleAnimation scale3 = new ScaleAnimation(1, 1.1f, 1, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scale3.setDuration(100);
                scale3.setStartOffset(300);

                ScaleAnimation scale4 = new ScaleAnimation(1.1f, 1, 1.1f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scale4.setDuration(100);
                scale4.setStartOffset(400);

                AlphaAnimation alphaAnimation2 = new AlphaAnimation(1, 0);
                alphaAnimation2.setDuration(400);
                alphaAnimation2.setStartOffset(500);

                animationSet.addAnimation(scale1);
                animationSet.addAnimation(alphaAnimation);
                animationSet.addAnimation(scale2);
                animationSet.addAnimation(scale3);
                animationSet.addAnimation(scale4);
                animationSet.addAnimation(alphaAnimation2);
                likeView.startAnimation(animationSet);

                animationSet.setAnimationListener(new LikeAnimationListener(this, likeView));
            }
        }

        if (this.actionListener != null) {
            // Sent after both the like and the unlike branch, together with the rank of the
            // current item.
            this.actionListener.onAction((byte) 14, null, currentItem.rank);
        }
    }

    /**
     * 根据动画状态刷新点赞图标的可见性
     */
    public void refreshLikeView(ImageView likeView, FeedBO feedBO) {
        // The tag is set only when a like animation is started, so views that never animated keep
        // their visibility.
        if (likeView == null || feedBO == null) {
            return;
        }

        Object object = likeView.getTag();

        if (object != null && object instanceof String) {
            Animation animation = likeView.getAnimation();
            // Visible while an animation is still attached, gone once none is attached.
            if (animation == null) {
                likeView.setVisibility(View.GONE);
            } else {
                likeView.setVisibility(View.VISIBLE);
            }
        }
    }
}
