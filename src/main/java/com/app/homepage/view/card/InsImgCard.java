/*
 * Shows one image feed post in a follow card with comments and handles taps on it. bindViewHolder
 * reads the entry for a position from the HOME_PAGE list, stores it as currentItem, and fills the
 * header, image, like state, counts and description. It also registers this card as the click
 * listener on most controls. onClick dispatches on the tapped view's id and acts on currentItem,
 * so the last bound entry decides what a tap opens, likes or deletes. The kewl_moments_cl
 * statistics events are sent only when cardType is 1.
 */
package com.app.homepage.view.card;

import de.greenrobot.event.EventBus;
import android.content.Context;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import helper.common.text.StringUtil;
import app.callback.DensityUtil;
import app.counter.VideoEntry;
import base.app.home.view.card.CardActionListener;
import base.app.home.view.card.CardGestureCallback;
import base.app.home.view.card.CardGestureListener;
import base.app.home.view.card.CardTouchListener;
import lib.app.card.ui.listener.InsImgLoadListener;
import lib.app.common.ConfigReader;
import base.app.router.DefaultRouter;
import base.app.account.session.UserSession;
import com.app.dynamic.view.activity.FeedDetailEvent;
import base.app.service.ServiceLocator;
import base.app.stat.EventBuilder;
import base.app.stat.StatEvent;

import com.app.dynamic.presenter.bo.FeedBO;
import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountInfo;
import com.app.user.view.RoundImageView;
import com.app.util.UserUtils;
import com.app.view.ServerFrescoImage;

public class InsImgCard extends CommentBaseCard implements View.OnClickListener {

    /**
     * Caches the subviews and stores itself as the item view's tag so bindViewHolder can get it
     * back.
     */
    public static class InsImgCardHolder extends RecyclerView.ViewHolder {
        public View cardUserHeader;
        public RoundImageView avatarImg;
        public ImageView insImgAnimation;
        public TextView nameTv;
        public ImageView genderImg;
        public ImageView levelImg;
        public TextView publishTimeTv;
        public TextView reviewNumTv;
        public ServerFrescoImage insImg;
        public ImageView feedLikeImg;
        public ImageView feedCommentImg;
        public ImageView feedShareImg;
        public ImageView feedDeleteImg;
        public ViewGroup quavoRiaRoot;
        public TextView insCommentsNumTv;
        public TextView insLikeNumTv;
        public TextView insCommentsDescTv;
        public TextView insLikeDescTv;
        public Group nameLayout;
        public Group feedDescRoot;
        public TextView insImgDescTv;

        public InsImgCardHolder(View view) {
            super(view);
            this.cardUserHeader = view.findViewById(R.id.card_user_header);
            this.avatarImg = (RoundImageView) view.findViewById(R.id.avatar_img);
            this.insImgAnimation = (ImageView) view.findViewById(R.id.ins_img_animation);
            this.nameTv = (TextView) view.findViewById(R.id.name_tv);
            this.genderImg = (ImageView) view.findViewById(R.id.gender_img);
            this.levelImg = (ImageView) view.findViewById(R.id.level_tv);
            this.publishTimeTv = (TextView) view.findViewById(R.id.publish_time_tv);
            this.reviewNumTv = (TextView) view.findViewById(R.id.review_num_tv);
            this.insImg = (ServerFrescoImage) view.findViewById(R.id.ins_img);
            this.feedLikeImg = (ImageView) view.findViewById(R.id.feed_like_img);
            this.feedCommentImg = (ImageView) view.findViewById(R.id.feed_comment_img);
            this.feedShareImg = (ImageView) view.findViewById(R.id.feed_share_img);
            this.feedDeleteImg = (ImageView) view.findViewById(R.id.feed_delete_img);
            this.quavoRiaRoot = (ViewGroup) view.findViewById(R.id.video_follow_root);
            this.insCommentsNumTv = (TextView) view.findViewById(R.id.ins_comments_num);
            this.insLikeNumTv = (TextView) view.findViewById(R.id.ins_like_num);
            this.insCommentsDescTv = (TextView) view.findViewById(R.id.ins_comments_des);
            this.insLikeDescTv = (TextView) view.findViewById(R.id.ins_like_des);
            this.nameLayout = (Group) view.findViewById(R.id.name_layout);
            this.feedDescRoot = (Group) view.findViewById(R.id.feed_desc_root);
            this.insImgDescTv = (TextView) view.findViewById(R.id.ins_img_desc);
            ((Barrier) view.findViewById(R.id.barrier1)).setReferencedIds(new int[]{R.id.ins_img_desc});
            ((Barrier) view.findViewById(R.id.barrier)).setReferencedIds(new int[]{R.id.feed_like_img});
            // The barriers track the description and the like button so views constrained to them
            // follow those views. Each group ties the visibility of its referenced views together,
            // so hiding feedDescRoot hides the description and nameLayout covers the name, gender
            // and level views.
            this.feedDescRoot.setReferencedIds(new int[]{R.id.ins_img_desc});
            this.nameLayout.setReferencedIds(new int[]{R.id.name_tv, R.id.gender_img, R.id.level_tv});
            view.setTag(this);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup, int position, Context context, String pageKey) {
        // The context is kept for onClick, which needs it to open pages.
        this.context = context;
        View inflate = LayoutInflater.from(context).inflate(R.layout.card_ins_image_follow, viewGroup, false);
        inflate.setTag(R.id.card_id, this);
        return new InsImgCardHolder(inflate);
    }

    @Override
    public void onClick(View view) {
        VideoEntry cardItem;
        // A tap with no bound entry, or with a payload that is not a FeedBO, does nothing.
        if (view == null || (cardItem = this.currentItem) == null || !(cardItem.payload instanceof FeedBO)) {
            return;
        }
        FeedBO feedBO = (FeedBO) cardItem.payload;
        int id = view.getId();
        if (id == R.id.card_user_header) {
            // Tapping the header of the user's own post does nothing. Otherwise it opens the feed
            // detail with 3, reports action 17, and for cardType 1 sends kid 1.
            if (feedBO.getUserId().equals(UserSession.current.getUid())) {
                return;
            }
            ((DefaultRouter) ServiceLocator.getInstance().provider).openFeedDetail(this.context, feedBO, 3);
            CardActionListener cardActionListener = this.actionListener;
            if (cardActionListener != null) {
                cardActionListener.onAction((byte) 17, feedBO, this.currentItem.rank);
            }
            if (this.cardType != 1) {
                return;
            }
            StatEvent event = new EventBuilder("kewl_moments_cl");
            String feedId = feedBO.getFeedId();
            // A null feed id is sent as an empty vid instead of failing.
            if (feedId == null) {
                feedId = "";
            }
            event.put("vid", feedId);
            event.params.put("kid", 1);
            event.report();
        } else if (id != R.id.avatar_img && id != R.id.name_layout) {
            if (id == R.id.feed_like_img) {
                // A tap that StringUtil.isFastClick flags returns before the like is toggled or
                // reported.
                if (StringUtil.isFastClick()) {
                    return;
                }
                // The animation view comes from the tag bindViewHolder put on the like button.
                toggleLike(feedBO, (ImageView) view.getTag(R.id.like_animation_id));
                if (this.cardType != 1) {
                    return;
                }
                StatEvent event = new EventBuilder("kewl_moments_cl");
                String feedId = feedBO.getFeedId();
                if (feedId == null) {
                    feedId = "";
                }
                event.put("vid", feedId);
                event.params.put("kid", 4);
                event.report();
                // The like counter report runs only for cardType 1, after the statistics event.
                ConfigReader.reportLike(1, (byte) 1);
            } else if (id == R.id.ins_img) {
                // Image and comment taps both open the feed detail and report action 11. Only for
                // cardType 1 do they send kid 2 or kid 5, and the comment tap also calls
                // reportComment.
                if (this.cardType == 1) {
                    StatEvent event = new EventBuilder("kewl_moments_cl");
                    String feedId = feedBO.getFeedId();
                    if (feedId == null) {
                        feedId = "";
                    }
                    event.put("vid", feedId);
                    event.params.put("kid", 2);
                    event.report();
                }
                ((DefaultRouter) ServiceLocator.getInstance().provider).openFeedDetail(this.context, feedBO, 3);
                CardActionListener cardActionListener2 = this.actionListener;
                if (cardActionListener2 != null) {
                    cardActionListener2.onAction((byte) 11, feedBO, this.currentItem.rank);
                }
            } else if (id == R.id.feed_comment_img) {
                if (this.cardType == 1) {
                    StatEvent event = new EventBuilder("kewl_moments_cl");
                    String feedId = feedBO.getFeedId();
                    if (feedId == null) {
                        feedId = "";
                    }
                    event.put("vid", feedId);
                    event.params.put("kid", 5);
                    event.report();
                    ConfigReader.reportComment(1, (byte) 1);
                }
                ((DefaultRouter) ServiceLocator.getInstance().provider).openFeedDetail(this.context, feedBO, 3);
                CardActionListener cardActionListener3 = this.actionListener;
                if (cardActionListener3 != null) {
                    cardActionListener3.onAction((byte) 11, feedBO, this.currentItem.rank);
                }
            } else if (id == R.id.feed_share_img) {
                if (this.cardType == 1) {
                    StatEvent event = new EventBuilder("kewl_moments_cl");
                    String feedId = feedBO.getFeedId();
                    if (feedId == null) {
                        feedId = "";
                    }
                    event.put("vid", feedId);
                    event.params.put("kid", 6);
                    event.report();
                }
                FeedDetailEvent feedDetailEvent = new FeedDetailEvent();
                feedDetailEvent.captureUrl = feedBO.getImageUrl();
                feedDetailEvent.type = 1;
                // Share sends the image URL as a FeedDetailEvent of type 1, instead of
                // handling it here.
                EventBus.getDefault().post(feedDetailEvent);
            } else if (id == R.id.feed_delete_img) {
                CardActionListener cardActionListener4 = this.actionListener;
                if (cardActionListener4 != null) {
                    // Delete passes the VideoEntry itself, not the FeedBO, as the payload of
                    // action 16; bindViewHolder wires this button only on the user's own posts.
                    cardActionListener4.onAction((byte) 16, this.currentItem, this.currentItem.rank);
                }
            }
        } else if (feedBO.getUserId().equals(UserSession.current.getUid())) {
        } else {
            // Reached only for avatar or name taps on someone else's post, since the empty branch
            // above skips the user's own posts. It opens that user's page and then reports action
            // 11 if a listener is set.
            DefaultRouter defaultRouter = (DefaultRouter) ServiceLocator.getInstance().provider;
            Context context = this.context;
            defaultRouter.openUserPage(context, feedBO.getUserId(), null, 1, true, -1);
            CardActionListener cardActionListener5 = this.actionListener;
            if (cardActionListener5 == null) {
                return;
            }
            cardActionListener5.onAction((byte) 11, feedBO, this.currentItem.rank);
        }
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, Context context, String pageKey) {
        // Bails out before touching the data manager when there is nothing to bind into.
        if (holder == null || holder.itemView == null || context == null) {
            return;
        }
        HomePageDataMgr.DataType dataType = HomePageDataMgr.DataType.HOME_PAGE;
        // size holds the last valid index, so positions 0..count-1 pass; an empty list gives -1
        // and rejects every position.
        int size = HomePageDataMgr.Holder.INSTANCE.getItemList(dataType, pageKey).size() - 1;
        if (position < 0 || position > size) {
            return;
        }
        VideoEntry cardItem = HomePageDataMgr.Holder.INSTANCE.getItemList(dataType, pageKey).get(position);
        View view = holder.itemView;
        this.currentItem = cardItem;
        CardActionListener cardActionListener = this.actionListener;
        if (cardActionListener != null) {
            // The action listener is told of each bind, with the card type, before any view
            // changes.
            cardActionListener.onBind(this.cardType, cardItem);
        }
        InsImgCardHolder insImgCardHolder = (InsImgCardHolder) view.getTag();
        // Unchecked cast, so the payload must be a FeedBO.
        final FeedBO feedBO = (FeedBO) cardItem.payload;
        insImgCardHolder.avatarImg.displayImage(feedBO.getAvatarUrl(), R.drawable.default_icon);
        insImgCardHolder.avatarImg.setVirefiedType(feedBO.getVerifiedType());
        insImgCardHolder.avatarImg.setLabelSize(DensityUtil.dp2px(12.0f), DensityUtil.dp2px(12.0f));
        insImgCardHolder.avatarImg.setOnClickListener(this);
        insImgCardHolder.nameTv.setText(feedBO.getNickname());
        insImgCardHolder.nameLayout.setOnClickListener(this);
        // The gender is passed as a string; a result of -1 means no icon, so the gender view is
        // hidden.
        int genderIcon = AccountInfo.getGenderIcon(feedBO.getGender() + "", 4);
        if (genderIcon != -1) {
            insImgCardHolder.genderImg.setVisibility(0);
            insImgCardHolder.genderImg.setImageResource(genderIcon);
        } else {
            insImgCardHolder.genderImg.setVisibility(8);
        }
        UserUtils.setLevelImage(insImgCardHolder.levelImg, feedBO.getLevel());
        insImgCardHolder.publishTimeTv.setText(StringUtil.formatTime(feedBO.getPublishTime()));
        insImgCardHolder.reviewNumTv.setText(feedBO.getViewCount() + "");
        insImgCardHolder.insImg.setTag(feedBO.getFeedId());
        insImgCardHolder.insImg.displayImage(feedBO.getImageUrl(), R.drawable.default_bg_new, new InsImgLoadListener(this, insImgCardHolder));
        // Touches on the image go through a gesture detector built for this feed rather than
        // through onClick.
        GestureDetector gestureDetector = new GestureDetector(this.context, new CardGestureListener(feedBO, new CardGestureCallback(this, insImgCardHolder)));
        insImgCardHolder.insImg.setOnTouchListener(new CardTouchListener(this, gestureDetector));
        // The like icon is reset from the liked flag on each bind because holders are reused
        // across entries.
        if (feedBO.isLiked()) {
            insImgCardHolder.feedLikeImg.setImageResource(R.drawable.video_follow_like_red);
        } else {
            insImgCardHolder.feedLikeImg.setImageResource(R.drawable.video_follow_like_black);
        }
        // Lets onClick find the animation view from the like button alone.
        insImgCardHolder.feedLikeImg.setTag(R.id.like_animation_id, insImgCardHolder.insImgAnimation);
        refreshLikeView(insImgCardHolder.insImgAnimation, feedBO);
        insImgCardHolder.feedLikeImg.setOnClickListener(this);
        insImgCardHolder.feedCommentImg.setOnClickListener(this);
        insImgCardHolder.feedShareImg.setOnClickListener(this);
        // Only the author's own post shows the delete button and wires it to onClick; for other
        // posts it is hidden.
        if (TextUtils.equals(feedBO.getUserId(), UserSession.current.getUid())) {
            insImgCardHolder.feedDeleteImg.setVisibility(0);
            insImgCardHolder.feedDeleteImg.setOnClickListener(this);
        } else {
            insImgCardHolder.feedDeleteImg.setVisibility(8);
        }
        insImgCardHolder.cardUserHeader.setOnClickListener(this);
        // bindComments fills quavoRiaRoot using the card type and the feed.
        bindComments(this.context, this.cardType, feedBO, insImgCardHolder.quavoRiaRoot);
        insImgCardHolder.insCommentsNumTv.setText(CommonsSDK.formatCount(feedBO.getCommentCount()));
        insImgCardHolder.insLikeNumTv.setText(CommonsSDK.formatCount(feedBO.getLikeCount()));
        // Taps on the counts and their labels go to clickListener, not to this card's onClick.
        insImgCardHolder.insCommentsNumTv.setOnClickListener(clickListener);
        insImgCardHolder.insLikeNumTv.setOnClickListener(clickListener);
        insImgCardHolder.insCommentsDescTv.setOnClickListener(clickListener);
        insImgCardHolder.insLikeDescTv.setOnClickListener(clickListener);
        // An empty or null description hides the whole description group; the early return only
        // skips that hide.
        if (!TextUtils.isEmpty(feedBO.getDescription())) {
            insImgCardHolder.feedDescRoot.setVisibility(0);
            insImgCardHolder.insImgDescTv.setText(feedBO.getDescription());
            return;
        }
        insImgCardHolder.feedDescRoot.setVisibility(8);
    }
}
