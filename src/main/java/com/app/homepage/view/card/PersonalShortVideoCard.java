/*
 * Draws one short-video feed card and turns taps on it into navigation, likes, shares, deletes and
 * stat events. createViewHolder inflates the layout, and the holder's constructor finds the child
 * views and stores itself as the root view's plain tag. bindViewHolder looks up the row's
 * VideoEntry by position in the home-page list for pageKey, keeps it as currentItem, and fills the
 * holder from the entry's FeedBO payload. onClick reads that stored currentItem back, so a tap
 * acts on whichever entry this card bound last. openVideoPlayer uses the pageKey and
 * playerListener held on the card.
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
import com.app.user.account.AccountManager;
import app.counter.VideoEntry;
import base.app.home.view.card.CardActionListener;
import base.app.home.view.card.CardGestureCallback;
import base.app.home.view.card.CardGestureListener;
import base.app.home.view.card.CardTouchListener;
import base.app.live.share.event.ShareVideoEvent;
import base.app.stat.StatEvent;
import base.app.stat.EventBuilder;
import app.callback.DensityUtil;
import helper.common.text.StringUtil;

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

public class PersonalShortVideoCard extends CommentBaseCard implements View.OnClickListener {
	/**
	 * Handed to every player launch from openVideoPlayer. It is never assigned here, so it must be
	 * set from outside before a video opens.
	 */
	public VideoListDownloader playerListener;
	/**
	 * Taken from the last bindViewHolder call and later turned into the player's page source, so
	 * openVideoPlayer only has a meaningful source after a bind.
	 */
	public String pageKey;

	/**
	 * Static entry point that passes straight through to the instance method, for callers that
	 * hold only a card reference.
	 */
	public static void openVideoPlayer(PersonalShortVideoCard card, FeedBO feed, int videoPosition, Bitmap videoCover) {
		card.openVideoPlayer(feed, videoPosition, videoCover);
	}

	/**
	 * Turns the feed into a VideoDataInfo and starts the player. The caller's videoPosition
	 * travels in the intent under the "extra_dynamic_comment_like" key.
	 */
	public final void openVideoPlayer(FeedBO feed, int videoPosition, Bitmap videoCover) {
		VideoDataInfo videoInfo = FeedBO.toVideoDataInfo(null, feed);
		Intent intent = new Intent();
		intent.putExtra("extra_dynamic_comment_like", videoPosition);
		// Only the source code passed to the player differs between branches: 10 when cardType is
		// 1, 2 for every other card type.
		if (cardType == 1) {
			LiveVideoPlayerFragment.startPlayer(context, intent, videoInfo, playerListener, videoCover, 10, HomePageDataMgr.getPageSource(this.pageKey));
		} else {
			LiveVideoPlayerFragment.startPlayer(context, intent, videoInfo, playerListener, videoCover, 2, HomePageDataMgr.getPageSource(this.pageKey));
		}
	}

	@Override
	public void onClick(View v) {
		// A null view is ignored. Every other path casts currentItem.payload to FeedBO, so a click
		// before any bind would fail on the next line.
		if (v == null) {
			return;
		}
		FeedBO feed = (FeedBO) currentItem.payload;
		int viewId = v.getId();
		// Header tap on someone else's post opens the detail screen with mode 3 and reports action
		// 11 to the listener. Moment cards (cardType 1) also log kid 1. A tap on the viewer's own
		// post does nothing.
		if (viewId == R.id.card_user_header) {
			// Compares the feed's user id with the signed-in uid. A null user id on the feed would
			// throw here rather than fall through.
			if (feed.getUserId().equals(AccountManager.instance.getUid())) {
				return;
			}
			DynamicDetailActivity.startDetail(context, feed, 3);
			CardActionListener actionListener = this.actionListener;
			if (actionListener != null) {
				actionListener.onAction((byte) 11, feed, currentItem.index);
			}
			if (cardType == 1) {
				StatEvent adapter = new EventBuilder("kewl_moments_cl");
				String videoId = feed.getFeedId();
				// A null feed id is sent as an empty string so the stat param is always present.
				adapter.addParam("vid", videoId == null ? "" : videoId);
				adapter.params.put("kid", 1);
				adapter.send();
			}
		} else if (viewId == R.id.avatar_img || viewId == R.id.name_layout) {
			if (feed.getUserId().equals(AccountManager.instance.getUid())) {
				return;
			}
			BaseAnchorAct.launch(context, feed.getUserId(), null, 1, true);
			CardActionListener actionListener2 = this.actionListener;
			if (actionListener2 != null) {
				actionListener2.onAction((byte) 11, feed, currentItem.index);
			}
		} else if (viewId == R.id.feed_like_img) {
			// The list-share stat goes out before the fast-click check, so a rapid second tap is
			// still counted (action 3) even though the like does not toggle again.
			StatEvent adapter2 = new EventBuilder("kewl_video_listshare");
			String videoId = feed.getFeedId();
			adapter2.addParam("videoid", videoId == null ? "" : videoId);
			adapter2.params.put("types", this.cardType);
			adapter2.params.put("action", 3);
			adapter2.addParam("kid", "");
			adapter2.send();
			if (StringUtil.isFastClick()) {
				return;
			}
			// The animation view comes from the tag that bindViewHolder stored under
			// like_animation_id, so this cast relies on bind having set that tag on the like
			// button.
			toggleLike(feed, (ImageView) v.getTag(R.id.like_animation_id));
			if (this.cardType == 1) {
				StatEvent adapter3 = new EventBuilder("kewl_moments_cl");
				String momentVideoId = feed.getFeedId();
				adapter3.addParam("vid", momentVideoId == null ? "" : momentVideoId);
				adapter3.params.put("kid", 4);
				adapter3.send();
				ConfigReader.reportLike(1, (byte) 4);
			}
		} else if (viewId == R.id.ins_video_img) {
			if (this.cardType == 1) {
				StatEvent adapter4 = new EventBuilder("kewl_moments_cl");
				String videoId = feed.getFeedId();
				adapter4.addParam("vid", videoId == null ? "" : videoId);
				adapter4.params.put("kid", 2);
				adapter4.send();
			}
			DynamicDetailActivity.startDetail(context, feed, 3);
			CardActionListener actionListener3 = this.actionListener;
			if (actionListener3 != null) {
				actionListener3.onAction((byte) 11, feed, currentItem.index);
			}
		} else if (viewId == R.id.feed_comment_img) {
			StatEvent adapter5 = new EventBuilder("kewl_video_listshare");
			String videoId = feed.getFeedId();
			adapter5.addParam("videoid", videoId == null ? "" : videoId);
			adapter5.params.put("types", this.cardType);
			adapter5.params.put("action", 2);
			adapter5.addParam("kid", "");
			adapter5.send();
			if (this.cardType == 1) {
				StatEvent adapter6 = new EventBuilder("kewl_moments_cl");
				String momentVideoId = feed.getFeedId();
				adapter6.addParam("vid", momentVideoId == null ? "" : momentVideoId);
				adapter6.params.put("kid", 5);
				adapter6.send();
				ConfigReader.reportComment(1, (byte) 4);
			}
			DynamicDetailActivity.startDetail(context, feed, 0);
			CardActionListener actionListener4 = this.actionListener;
			if (actionListener4 != null) {
				actionListener4.onAction((byte) 11, feed, currentItem.index);
			}
		} else if (viewId == R.id.feed_delete_img) {
			CardActionListener actionListener5 = this.actionListener;
			if (actionListener5 != null) {
				VideoEntry item = this.currentItem;
				// Delete passes the whole VideoEntry, while the other actions pass the FeedBO.
				actionListener5.onAction((byte) 16, item, item.index);
			}
		} else if (viewId == R.id.feed_share_img) {
			StatEvent adapter7 = new EventBuilder("kewl_video_listshare");
			String videoId = feed.getFeedId();
			adapter7.addParam("videoid", videoId == null ? "" : videoId);
			adapter7.params.put("types", this.cardType);
			adapter7.params.put("action", 1);
			adapter7.addParam("kid", "");
			adapter7.send();
			VideoDataInfo vd = FeedBO.toVideoDataInfo(null, feed);
			// The access status is set and refresh is called before the event is posted, so
			// subscribers receive the already-updated info.
			vd.proxy.access_status(1, 2);
			vd.refresh();
			vd.setShortVideo(true);
			ShareVideoEvent event = new ShareVideoEvent();
			event.videoInfo = vd;
			event.type = 3;
			EventBus.getDefault().post(event);
			CardActionListener actionListener6 = this.actionListener;
			if (actionListener6 != null) {
				actionListener6.onAction((byte) 15, feed, currentItem.index);
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int cardType, Context mContext, String pageKey) {
		// Stores the context that later click handling and player launches use.
		this.context = mContext;
		View view = LayoutInflater.from(mContext).inflate(R.layout.card_short_video_follow, parent, false);
		// The card is stored under the card_id key. That is a separate slot from the plain tag,
		// which the holder constructor fills with the holder itself.
		view.setTag(R.id.card_id, this);
		return new PersonalShortVideoCardHolder(view);
	}

	@Override
	public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position, Context mContext, String pageKey) {
		// A null holder, a missing item view or a null context leaves the row unbound and
		// currentItem unchanged.
		if (viewHolder != null && viewHolder.itemView != null && mContext != null) {
			this.pageKey = pageKey;
			// For an empty list, max is -1, so the range check below rejects every position. For a
			// list of 5, positions 0 to 4 are bound.
			int max = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, pageKey).size() - 1;
			if (position >= 0 && position <= max) {
				VideoEntry items = (VideoEntry) HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, pageKey).get(position);
				View v = viewHolder.itemView;
				CardActionListener actionListener = this.actionListener;
				if (actionListener != null) {
					// The listener is told about the bind before the card's own state and views
					// change.
					actionListener.onBind(this.cardType, items);
				}
				this.currentItem = items;
				// Reads the holder back from the plain tag that its constructor set on the item
				// view.
				PersonalShortVideoCardHolder holder = (PersonalShortVideoCardHolder) v.getTag();
				FeedBO feed = (FeedBO) items.payload;
				// Gives the video container its resume and loading-progress views on every bind,
				// because a recycled holder may have shown another feed.
				holder.videoParent.setVideoResum(holder.videoResumeView);
				holder.videoParent.setVideoProgress(holder.progressVideoLoad);
				holder.avatarImg.displayImage(feed.getAvatarUrl(), R.drawable.default_icon);
				holder.avatarImg.setVirefiedType(feed.getVerifiedType());
				holder.avatarImg.setLabelSize(DensityUtil.dpToPx(12.0f), DensityUtil.dpToPx(12.0f));
				holder.avatarImg.setOnClickListener(this);
				holder.animationImg = (ImageView) v.findViewById(R.id.ins_img_animation);
				// The animation view is looked up again from the item view, not reused from the
				// constructor, and is then set up for this feed's like state.
				refreshLikeView(holder.animationImg, feed);
				holder.nameTv.setText(feed.getNickname());
				holder.feedShareImg.setVisibility(0);
				holder.feedShareImg.setOnClickListener(this);
				holder.nameLayoutGroup.setOnClickListener(this);
				// The gender is concatenated into a string to find an icon. A result of -1 means
				// no icon, and the gender view is then set to GONE (8). Otherwise it is made
				// VISIBLE (0).
				int level = AccountInfo.getGenderIcon("" + feed.getGender(), 4);
				if (level != -1) {
					holder.genderImg.setVisibility(0);
					holder.genderImg.setImageResource(level);
				} else {
					holder.genderImg.setVisibility(8);
				}
				UserUtils.setLevelImage(holder.levelImg, feed.getLevel());
				holder.publishTimeTv.setText(StringUtil.formatTime(feed.getPublishTime()));
				holder.reviewNumIv.setVisibility(0);
				holder.reviewNumTv.setVisibility(0);
				// The view count is shown as a raw number, while the comment and like counts below
				// go through formatCount helpers.
				holder.reviewNumTv.setText("" + feed.getViewCount());
				String imageUrl = feed.getCoverUrl();
				holder.videoParent.imageView.displayImage(imageUrl, R.drawable.default_bg_new);
				// A new detector is built on each bind so that gestures act on this bind's feed
				// and holder. The touch listener feeds the container's touch events to it.
				final GestureDetector gestureDetector = new GestureDetector(context, new CardGestureListener(feed, new CardGestureCallback(this, holder)));
				holder.videoParent.setOnTouchListener(new CardTouchListener(this, gestureDetector));
				if (!TextUtils.isEmpty(feed.getDescription())) {
					holder.imgDescTv.setVisibility(0);
					holder.imgDescTv.setText(feed.getDescription());
				} else {
					holder.imgDescTv.setVisibility(8);
				}
				// Links the like button to the animation view so that onClick can find it via the
				// tag.
				holder.feedLikeImg.setTag(R.id.like_animation_id, holder.animationImg);
				if (feed.isLiked()) {
					holder.feedLikeImg.setImageResource(R.drawable.video_follow_like_red);
				} else {
					holder.feedLikeImg.setImageResource(R.drawable.video_follow_like_black);
				}
				holder.feedLikeImg.setOnClickListener(this);
				holder.feedCommentImg.setOnClickListener(this);
				// TextUtils.equals tolerates a null user id here, unlike the equals calls in
				// onClick. Only the viewer's own posts show a delete button with a listener.
				if (TextUtils.equals(feed.getUserId(), AccountManager.instance.getUid())) {
					holder.feedDeleteImg.setVisibility(0);
					holder.feedDeleteImg.setOnClickListener(this);
				} else {
					holder.feedDeleteImg.setVisibility(8);
				}
				holder.userHeaderView.setOnClickListener(this);
				holder.commentsNumTv.setText(PraiseView.formatCount(feed.getCommentCount()));
				holder.likeNumTv.setText(CommonsSDK.formatCount(feed.getLikeCount()));
				// The count and caption texts use the inherited clickListener rather than this
				// card's onClick, so their taps are handled outside the switch above.
				holder.commentsNumTv.setOnClickListener(clickListener);
				holder.likeNumTv.setOnClickListener(clickListener);
				holder.commentsDesTv.setOnClickListener(clickListener);
				holder.likeDesTv.setOnClickListener(clickListener);
				bindComments(context, this.cardType, feed, holder.followRoot);
				// Runs last, after all views have been filled, with the same page key and position
				// that were used for the lookup.
				reportItemClick(pageKey, items, position);
			}
		}
	}

	public static class PersonalShortVideoCardHolder extends RecyclerView.ViewHolder {
		public ImageView animationImg;
		public TextView commentsDesTv;
		public TextView commentsNumTv;
		public ImageView feedCommentImg;
		public ImageView feedDeleteImg;
		public ImageView feedLikeImg;
		public ImageView feedShareImg;
		public ViewGroup followRoot;
		public Group descRootGroup;
		public TextView imgDescTv;
		public TextView likeDesTv;
		public TextView likeNumTv;
		public Group nameLayoutGroup;
		public View userHeaderView;
		public RoundImageView avatarImg;
		public ImageView genderImg;
		public ImageView levelImg;
		public TextView nameTv;
		public TextView publishTimeTv;
		public TextView reviewNumTv;
		public ImageView reviewNumIv;
		public VisibilityFrameLayout videoParent;
		public ProgressBar progressVideoLoad;
		public DetachedImageView videoResumeView;

		public PersonalShortVideoCardHolder(View itemView) {
			super(itemView);
			// Each field caches one child view so that bindViewHolder does not search the tree
			// again.
			this.userHeaderView = itemView.findViewById(R.id.card_user_header);
			this.avatarImg = (RoundImageView) itemView.findViewById(R.id.avatar_img);
			this.nameTv = (TextView) itemView.findViewById(R.id.name_tv);
			this.genderImg = (ImageView) itemView.findViewById(R.id.gender_img);
			this.levelImg = (ImageView) itemView.findViewById(R.id.level_tv);
			this.publishTimeTv = (TextView) itemView.findViewById(R.id.publish_time_tv);
			this.reviewNumTv = (TextView) itemView.findViewById(R.id.review_num_tv);
			this.reviewNumIv = (ImageView) itemView.findViewById(R.id.review_num_iv);
			this.videoParent = (VisibilityFrameLayout) itemView.findViewById(R.id.ins_video_parent);
			this.progressVideoLoad = (ProgressBar) itemView.findViewById(R.id.progress_video_load);
			this.videoResumeView = (DetachedImageView) itemView.findViewById(R.id.iv_video_resume);
			this.feedLikeImg = (ImageView) itemView.findViewById(R.id.feed_like_img);
			this.feedCommentImg = (ImageView) itemView.findViewById(R.id.feed_comment_img);
			this.feedShareImg = (ImageView) itemView.findViewById(R.id.feed_share_img);
			this.feedDeleteImg = (ImageView) itemView.findViewById(R.id.feed_delete_img);
			this.commentsNumTv = (TextView) itemView.findViewById(R.id.ins_comments_num);
			this.likeNumTv = (TextView) itemView.findViewById(R.id.ins_like_num);
			this.commentsDesTv = (TextView) itemView.findViewById(R.id.ins_comments_des);
			this.likeDesTv = (TextView) itemView.findViewById(R.id.ins_like_des);
			this.nameLayoutGroup = (Group) itemView.findViewById(R.id.name_layout);
			this.descRootGroup = (Group) itemView.findViewById(R.id.feed_desc_root);
			this.imgDescTv = (TextView) itemView.findViewById(R.id.ins_img_desc);
			this.followRoot = (ViewGroup) itemView.findViewById(R.id.video_follow_root);
			((Barrier) itemView.findViewById(R.id.barrier1)).setReferencedIds(new int[]{R.id.ins_img_desc});
			((Barrier) itemView.findViewById(R.id.barrier)).setReferencedIds(new int[]{R.id.feed_like_img});
			// The barriers and groups get their referenced ids in code, so the layout constraints
			// and grouped visibility cover the description, the like button and the name row.
			this.descRootGroup.setReferencedIds(new int[]{R.id.ins_img_desc});
			this.nameLayoutGroup.setReferencedIds(new int[]{R.id.name_tv, R.id.gender_img, R.id.level_tv});
			// Storing the holder as the plain tag is what lets bindViewHolder get it back from the
			// item view.
			itemView.setTag(this);
		}
	}
}
