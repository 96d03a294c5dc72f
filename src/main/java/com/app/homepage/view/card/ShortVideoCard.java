/*
 * Renders one short-video feed entry of the home page list and handles taps on it.
 * createViewHolder inflates the layout and builds a ShortVideoCardHolder, which stores itself as
 * the root view's tag. bindViewHolder reads the entry at the given position from HomePageDataMgr,
 * fills the holder from its FeedBO payload and records the entry in currentItem. onClick is
 * registered on the avatar, name, header and action icons, and acts on currentItem: it opens
 * detail or user pages through DefaultRouter, toggles likes, posts a share event on EventBus, and
 * sends stat events and actionListener actions. openVideoPlayer launches LiveVideoPlayerFragment
 * with the context and dataKey saved by the two bind steps.
 */
package com.app.homepage.view.card;

import de.greenrobot.event.EventBus;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import com.app.dynamic.view.activity.FeedDetailEvent;
import base.app.service.ServiceLocator;
import app.callback.DensityUtil;
import core.debug.log.helper.Logger;
import helper.common.text.StringUtil;

import com.app.dynamic.presenter.bo.FeedBO;
import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountInfo;
import com.app.user.view.RoundImageView;
import com.app.util.UserUtils;
import com.app.view.DetachedImageView;
import com.app.view.VisibilityFrameLayout;

public class ShortVideoCard extends CommentBaseCard implements View.OnClickListener {

	/**
	 * Passed unchanged to LiveVideoPlayerFragment.launch by openVideoPlayer; this class never
	 * assigns it.
	 */
	public VideoListDownloader mediaListener;

	/**
	 * Key of the HomePageDataMgr list last bound; openVideoPlayer uses it to look up the page
	 * source, so it reflects the most recent bindViewHolder call.
	 */
	public String dataKey;

	/**
	 * Factor applied to the card width to get the video area height. It is recomputed on every
	 * bind as feed width over feed height and capped at 1.33. It is reset to 0.75 when either
	 * dimension is 0.
	 */
	public float cardAspectRatio = 0.75f;

	/**
	 * Caches the views of card_short_video_follow; the root view keeps this holder as its tag so
	 * bindViewHolder can recover it from itemView.
	 */
	public static class ShortVideoCardHolder extends RecyclerView.ViewHolder {

		public View cardUserHeader;

		// 用户头像
		public RoundImageView avatarImg;

		// 用户昵称
		public TextView nameTv;

		// 性别
		public ImageView genderImg;

		// 等级
		public ImageView levelTv;

		// 发布时间
		public TextView publishTimeTv;

		// 评论图片
		public ImageView reviewNumIv;

		// 评论数
		public TextView reviewNumTv;

		// 喜欢图片
		public ImageView insImgAnimation;

		/**
		 * Video container; bindViewHolder gives it the resume icon and progress bar and routes its
		 * touches through a gesture detector.
		 */
		public VisibilityFrameLayout insVideoParent;

		public DetachedImageView ivVideoResume;

		public ProgressBar progressVideoLoad;

		// 点赞
		public ImageView feedLikeImg;

		// 评论数
		public TextView insCommentsNum;

		// 点赞数
		public TextView insLikeNum;

		// 评论
		public ImageView feedCommentImg;

		// 删除
		public ImageView feedDeleteImg;

		// 分享
		public ImageView feedShareImg;

		public Group nameLayout;

		// 评论label
		public TextView insCommentsDes;

		// 点赞label
		public TextView insLikeDes;

		// 描述
		public Group feedDescRoot;

		public TextView insImgDesc;

		public ViewGroup quavoRiaRoot;

		/**
		 * Shown only when the bound feed is featured, hidden otherwise.
		 */
		public TextView tvFeature;

		public ShortVideoCardHolder(View root) {
			super(root);
			cardUserHeader = root.findViewById(R.id.card_user_header);
			avatarImg = root.findViewById(R.id.avatar_img);
			nameTv = root.findViewById(R.id.name_tv);
			genderImg = root.findViewById(R.id.gender_img);
			levelTv = root.findViewById(R.id.level_tv);
			publishTimeTv = root.findViewById(R.id.publish_time_tv);
			reviewNumTv = root.findViewById(R.id.review_num_tv);
			reviewNumIv = root.findViewById(R.id.review_num_iv);
			insVideoParent = root.findViewById(R.id.ins_video_parent);
			progressVideoLoad = root.findViewById(R.id.progress_video_load);
			ivVideoResume = root.findViewById(R.id.iv_video_resume);
			feedLikeImg = root.findViewById(R.id.feed_like_img);
			feedCommentImg = root.findViewById(R.id.feed_comment_img);
			feedShareImg = root.findViewById(R.id.feed_share_img);
			feedDeleteImg = root.findViewById(R.id.feed_delete_img);

			insCommentsNum = root.findViewById(R.id.ins_comments_num);
			insLikeNum = root.findViewById(R.id.ins_like_num);
			insCommentsDes = root.findViewById(R.id.ins_comments_des);
			insLikeDes = root.findViewById(R.id.ins_like_des);
			nameLayout = root.findViewById(R.id.name_layout);

			feedDescRoot = root.findViewById(R.id.feed_desc_root);
			insImgDesc = root.findViewById(R.id.ins_img_desc);
			tvFeature = root.findViewById(R.id.tv_feature);
			quavoRiaRoot = root.findViewById(R.id.video_follow_root);
			// Barrier and group references are set in code here, so the description drives one
			// barrier and the like icon the other.
			Barrier barrier = root.findViewById(R.id.barrier1);
			barrier.setReferencedIds(new int[] { R.id.ins_img_desc });
			barrier = root.findViewById(R.id.barrier);
			barrier.setReferencedIds(new int[] { R.id.feed_like_img });
			feedDescRoot.setReferencedIds(new int[] { R.id.ins_img_desc });
			nameLayout.setReferencedIds(new int[] { R.id.name_tv,
					R.id.gender_img, R.id.level_tv });
			// bindViewHolder casts itemView.getTag() to this type, so the tag must be set here.
			root.setTag(this);
		}
	}

	@Override
	public RecyclerView.ViewHolder createViewHolder(ViewGroup container,
			int viewType, Context context, String dataKey) {
		// The card keeps this context; bindViewHolder, onClick and openVideoPlayer all use it
		// later.
		this.context = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.card_short_video_follow, container, false);
		// Tags the view with its card under R.id.card_id; this is separate from the holder, which
		// the constructor stores as the plain tag.
		view.setTag(R.id.card_id, this);
		return new ShortVideoCardHolder(view);
	}

	@Override
	public void bindViewHolder(RecyclerView.ViewHolder holder, int position,
			final Context context, String dataKey) {
		if (holder == null || holder.itemView == null || context == null) {
			return;
		}
		this.dataKey = dataKey;
		// This is the last valid index. An empty list gives -1, so every position is rejected.
		int size = HomePageDataMgr.Holder.INSTANCE.getItemList(
				HomePageDataMgr.DataType.HOME_PAGE, dataKey).size() - 1;
		if (position < 0 || position > size) {
			return;
		}
		// bind数据
		VideoEntry cardItem = (VideoEntry) HomePageDataMgr.Holder.INSTANCE.getItemList(
				HomePageDataMgr.DataType.HOME_PAGE, dataKey).get(position);
		View itemView = holder.itemView;

		if (this.actionListener != null) {
			this.actionListener.onBind(cardType, cardItem);
		}
		// Stored so onClick, which has no position, can act on the entry; the card instance keeps
		// only the last entry it bound.
		currentItem = cardItem;

		ShortVideoCardHolder tag = (ShortVideoCardHolder) itemView.getTag();

		// The entry's payload must be a FeedBO; any other type fails this cast.
		final FeedBO feed = (FeedBO) cardItem.payload;

		tag.insVideoParent.setVideoResum(tag.ivVideoResume);
		tag.insVideoParent.setVideoProgress(tag.progressVideoLoad);
		tag.avatarImg.loadImage(feed.getAvatarUrl(), R.drawable.default_icon);
		tag.avatarImg.setVirefiedType(feed.getVerifiedType());
		tag.avatarImg.setLabelSize(DensityUtil.dpToPx(12),
				DensityUtil.dpToPx(12));
		tag.avatarImg.setOnClickListener(this);
		// The like animation view is looked up on each bind rather than in the holder constructor.
		// It is also stored on feedLikeImg below, so onClick can reach it.
		tag.insImgAnimation = itemView
				.findViewById(R.id.ins_img_animation);
		refreshLikeView(tag.insImgAnimation, feed);
		tag.nameTv.setText(feed.getNickname());
		tag.feedShareImg.setVisibility(View.VISIBLE);
		tag.feedShareImg.setOnClickListener(this);
		tag.nameLayout.setOnClickListener(this);
		// A result of -1 from getGenderIcon means there is no icon, so the gender view is hidden.
		int genderResource = AccountInfo.getGenderIcon(feed.getUserId() + "",
				4);
		if (genderResource != -1) {
			tag.genderImg.setVisibility(View.VISIBLE);
			tag.genderImg.setImageResource(genderResource);
		} else {
			tag.genderImg.setVisibility(View.GONE);
		}

		// 等级
		UserUtils.setLevelImage(tag.levelTv, feed.getLevel());
		// 发布时间
		tag.publishTimeTv.setText(StringUtil.formatTime(feed.getPublishTime()));
		// 评论图片
		tag.reviewNumIv.setVisibility(View.VISIBLE);
		// 评论数
		tag.reviewNumTv.setVisibility(View.VISIBLE);
		// The review counter shows the feed's view count as plain digits, unlike the formatted
		// comment and like counts below.
		tag.reviewNumTv.setText(feed.getViewCount() + "");

		// Touches on the video area go through a new gesture detector built on each bind around
		// this feed and holder.
		GestureDetector gestureDetector = new GestureDetector(this.context,
				new CardGestureListener(feed, new CardGestureCallback(this, tag)));
		tag.insVideoParent.setOnTouchListener(new CardTouchListener(
				this, gestureDetector));

		if (!TextUtils.isEmpty(feed.getDescription())) {
			tag.insImgDesc.setVisibility(View.VISIBLE);
			tag.insImgDesc.setText(feed.getDescription());
		} else {
			tag.insImgDesc.setVisibility(View.GONE);
		}

		// Stores the animation view on the like icon so onClick can find it from the clicked view
		// alone.
		tag.feedLikeImg.setTag(R.id.like_animation_id,
				tag.insImgAnimation);
		if (feed.isLiked())
			tag.feedLikeImg.setImageResource(R.drawable.video_follow_like_red);
		else
			tag.feedLikeImg.setImageResource(R.drawable.video_follow_like_black);
		tag.feedLikeImg.setOnClickListener(this);
		tag.feedCommentImg.setOnClickListener(this);

		// Delete is offered only on the signed-in user's own posts; otherwise the icon is hidden
		// and no listener is set on it.
		if (TextUtils.equals(feed.getUserId(), UserSession.current.getUserId())) {
			tag.feedDeleteImg.setVisibility(View.VISIBLE);
			tag.feedDeleteImg.setOnClickListener(this);
		} else {
			tag.feedDeleteImg.setVisibility(View.GONE);
		}

		tag.cardUserHeader.setOnClickListener(this);

		// ins数据
		tag.insCommentsNum.setText(CommonsSDK
				.formatCount(feed.getCommentCount()));
		tag.insLikeNum.setText(CommonsSDK.formatCount(feed.getLikeCount()));

		// The counts and their labels use the inherited clickListener, not this card's onClick.
		tag.insCommentsNum.setOnClickListener(clickListener);
		tag.insLikeNum.setOnClickListener(clickListener);
		tag.insCommentsDes.setOnClickListener(clickListener);
		tag.insLikeDes.setOnClickListener(clickListener);

		bindComments(this.context, cardType, feed, tag.quavoRiaRoot);

		// 填充数据
		if (feed.getHeight() != 0 && feed.getWidth() != 0) {
			cardAspectRatio = (float) feed.getWidth() * 1.0f / feed.getHeight();
			if(cardAspectRatio > 1.33f){
				cardAspectRatio = 1.33f;
			}
			tag.insVideoParent.imageView.displayImage(
					feed.getImageUrl(), R.drawable.default_bg_new);
		}  else {
			cardAspectRatio = 0.75f;
			tag.insVideoParent.imageView.displayImage(
					feed.getImageUrl(), R.drawable.default_bg_new);
		}
		ViewGroup.LayoutParams layoutParams = tag.quavoRiaRoot
				.getLayoutParams();
		// With a card width of 400 px and a factor of 0.75, the root becomes 400 by 300 px; the
		// size is applied to quavoRiaRoot, not to the video container.
		int height = (int) (getCardWidth() * cardAspectRatio);
		layoutParams.width = getCardWidth();
		layoutParams.height = height;
		tag.quavoRiaRoot.setLayoutParams(layoutParams);

		if(feed.isFeatured()){
			tag.tvFeature.setVisibility(View.VISIBLE);
		}else{
			tag.tvFeature.setVisibility(View.GONE);
		}

		// reportItemClick runs at the end of every bind that passed the position check.
		reportItemClick(dataKey, cardItem, position);
	}

	@Override
	public void onClick(View view) {
		if (view == null) {
			return;
		}
		int id = view.getId();
		// Clicks act on currentItem, the entry this card bound last; if its payload is not a
		// FeedBO, nothing happens.
		FeedBO liveInfo = null;
		if (currentItem != null && currentItem.payload instanceof FeedBO) {
			liveInfo = (FeedBO) currentItem.payload;
		} else {
			return;
		}
		// A tap on the signed-in user's own header does nothing; any other header opens the feed
		// detail, passing 3.
		if (id == R.id.card_user_header) {
			if (liveInfo.getUserId().equals(UserSession.current.getUserId())) {
				return;
			}
			((DefaultRouter) ServiceLocator.getInstance().provider).openFeedDetail(context, liveInfo, 3);
			if (this.actionListener != null) {
				this.actionListener.onAction(
						(byte) 11, liveInfo,
						currentItem.index);
			}

			// The moments stat is sent only when cardType is 1. It uses kid 1 here, 2 for the
			// video image, 4 for like and 5 for comment.
			if (cardType == 1) {
				StatEvent event = new EventBuilder("kewl_moments_cl");
				event.put("vid", liveInfo.getFeedId() == null ? ""
						: liveInfo.getFeedId());
				event.params.put("kid", 1);
				event.send();
			}
		} else if (id == R.id.avatar_img || id == R.id.name_layout) {
			// Avatar and name taps open the author's user page, except on the signed-in user's own
			// posts.
			if (liveInfo.getUserId().equals(UserSession.current.getUserId())) {
				return;
			}
			// 跳入主播个人中心
			((DefaultRouter) ServiceLocator.getInstance().provider).openUserPage(context, liveInfo.getUserId(), null,
					1, true, -1);
			if (this.actionListener != null) {
				this.actionListener.onAction(
						(byte) 11, liveInfo,
						currentItem.index);
			}
		} else if (id == R.id.feed_like_img) {
			// The share-list stat with action 3 is sent before the fast-click check, so it goes
			// out even when the tap is then dropped.
			StatEvent eventFeed = new EventBuilder("kewl_video_listshare");
			eventFeed.put("videoid",
					liveInfo.getFeedId() == null ? "" : liveInfo
							.getFeedId());
			eventFeed.params.put("types", cardType);
			eventFeed.params.put("action", 3);
			eventFeed.put("kid", "");
			eventFeed.send();

			// A tap that isFastClick reports as too quick returns here, so the like is not
			// toggled.
			if (StringUtil.isFastClick()) {
				return;
			}

			ImageView imgView = (ImageView) view
					.getTag(R.id.like_animation_id);
			// toggleLike receives the animation view that bindViewHolder stored on this icon.
			toggleLike(liveInfo, imgView);

			if (cardType == 1) {
				StatEvent event = new EventBuilder("kewl_moments_cl");
				event.put("vid", liveInfo.getFeedId() == null ? ""
						: liveInfo.getFeedId());
				event.params.put("kid", 4);
				event.send();
				ConfigReader.reportLike(1, (byte) 4);
			}
		} else if (id == R.id.ins_video_img) {
			if (cardType == 1) {
				StatEvent event = new EventBuilder("kewl_moments_cl");
				event.put("vid", liveInfo.getFeedId() == null ? ""
						: liveInfo.getFeedId());
				event.params.put("kid", 2);
				event.send();
			}
			((DefaultRouter) ServiceLocator.getInstance().provider).openFeedDetail(context, liveInfo, 3);
			if (this.actionListener != null) {
				this.actionListener.onAction(
						(byte) 11, liveInfo,
						currentItem.index);
			}
		} else if (id == R.id.feed_comment_img) {

			// Comment taps send action 2, then open the feed detail passing 0 rather than 3.
			StatEvent eventFeed = new EventBuilder("kewl_video_listshare");
			eventFeed.put("videoid",
					liveInfo.getFeedId() == null ? "" : liveInfo
							.getFeedId());
			eventFeed.params.put("types", cardType);
			eventFeed.params.put("action", 2);
			eventFeed.put("kid", "");
			eventFeed.send();

			if (cardType == 1) {
				StatEvent event = new EventBuilder("kewl_moments_cl");
				event.put("vid", liveInfo.getFeedId() == null ? ""
						: liveInfo.getFeedId());
				event.params.put("kid", 5);
				event.send();
				ConfigReader.reportComment(1, (byte) 4);
			}
			((DefaultRouter) ServiceLocator.getInstance().provider).openFeedDetail(context, liveInfo, 0);
			if (this.actionListener != null) {
				this.actionListener.onAction(
						(byte) 11, liveInfo,
						currentItem.index);
			}
		} else if (id == R.id.feed_delete_img) {
			// Delete hands the whole VideoEntry to the listener, not the FeedBO that the other
			// actions pass.
			if (this.actionListener != null) {
				this.actionListener.onAction
						((byte) 16,
								currentItem, currentItem.index);
			}
		} else if (id == R.id.feed_share_img) {
			StatEvent eventFeed = new EventBuilder("kewl_video_listshare");
			eventFeed.put("videoid",
					liveInfo.getFeedId() == null ? "" : liveInfo
							.getFeedId());
			eventFeed.params.put("types", cardType);
			eventFeed.params.put("action", 1);
			eventFeed.put("kid", "");
			eventFeed.send();

			// The feed is converted to VideoDataInfo and marked as a short video. It is then
			// posted on the default EventBus as a FeedDetailEvent of type 3, for its subscribers
			// to handle.
			VideoDataInfo videoInfo = FeedBO.toVideoDataInfo(null, liveInfo);
			videoInfo.proxy.access_status(1, 2);
			videoInfo.refresh();
			videoInfo.setShortVideo(true);

			// 分享视频
			FeedDetailEvent feedEvent = new FeedDetailEvent();
			feedEvent.videoInfo = videoInfo;
			feedEvent.type = 3;
			EventBus.getDefault().post(feedEvent);

			if (this.actionListener != null) {
				this.actionListener.onAction(
						(byte) 15, liveInfo,
						currentItem.index);
			}
		}
	}

	/**
	 * Returns the ImageView's bitmap when its drawable is a BitmapDrawable; a null view, a missing
	 * drawable or any other drawable type gives null.
	 */
	public static Bitmap getBitmapFromView(ImageView view) {
		if (view == null) {
			return null;
		}

		Bitmap bitmap = null;
		Drawable drawable = view.getDrawable();
		if (bitmap == null && drawable != null
				&& (drawable instanceof BitmapDrawable)) {
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		}
		if (bitmap == null) {
			drawable = view.getDrawable();
			if (drawable != null && (drawable instanceof BitmapDrawable)) {
				bitmap = ((BitmapDrawable) drawable).getBitmap();
			}
		}

		return bitmap;
	}

	/**
	 * Launches the player with three inputs: the feed converted to VideoDataInfo, an intent
	 * carrying playTime under extra_dynamic_comment_like, and the page source for dataKey. The
	 * context and dataKey must already have been set by createViewHolder and bindViewHolder.
	 */
	public final void openVideoPlayer(FeedBO liveInfo, int playTime, Bitmap bitmap) {
		VideoDataInfo videoInfo = FeedBO.toVideoDataInfo(null, liveInfo);
		Intent intent = Logger.createIntent("extra_dynamic_comment_like",
				playTime);
		// A cardType of 1 passes source 10 to the player; every other type passes 2.
		if (cardType == 1) {
			LiveVideoPlayerFragment.launch(this.context, intent, videoInfo,
					this.mediaListener, bitmap, 10,
					HomePageDataMgr.getPageSource(dataKey));
		} else {
			LiveVideoPlayerFragment.launch(this.context, intent, videoInfo,
					this.mediaListener, bitmap, 2,
					HomePageDataMgr.getPageSource(dataKey));
		}
	}

}
