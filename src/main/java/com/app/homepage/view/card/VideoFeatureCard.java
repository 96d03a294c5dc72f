/*
 * Binds a two-column home-feed video card. bindViewHolder picks the entry from dataList and passes
 * it to bindItemView, which finds the VideoFeatureCardHolder tag and hands the first video to
 * bindVideoContent. bindVideoContent shows one of two label states: a type-3 hot label with a
 * tinted top-left background, or the watch count plus the inherited label. It then draws the
 * second-stage tip, thumbnail, badge, flash-styled name, title and programme styling, and binds
 * the star border last. Clicks go to cardListener with the captured thumbnail rather than opening
 * a player here.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import app.jsbridge.DrawableUtils;
import app.jsbridge.LocaleState;
import app.config3.SharedHolder;
import app.counter.VideoEntry;
import app.resources.ResourceProvider;
import app.callback.DensityUtil;

import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.VideoDataInfo;
import com.app.live.utils.CommonsSDK;
import com.app.live.utils.ImageUtils;
import com.app.user.account.AccountConfig;
import com.app.view.FlashNameLayout;
import com.app.view.FrescoImageWarpper;
import com.app.view.LMCommonImageView;
import com.app.view.ListAnimImageView;
import com.app.view.VideoWatchNumView;

import java.util.ArrayList;
import java.util.Objects;

/**
 * 视频推荐卡片
 */
public class VideoFeatureCard extends HomeCommonCard {
	
	@Override
	public void bindViewHolder(RecyclerView.ViewHolder holder, int position, final Context context, String cardFlag) {
		if (holder == null) {
			return;
		}
		final View itemView = holder.itemView;
		if (null == itemView || null == context) {
			return;
		}
		
		// The list is fetched only while dataList is empty; once it holds items, later binds reuse
		// it without reloading.
		if (dataList.isEmpty()) {
			dataList = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, cardFlag);
		}
		if (dataList == null) return;
		
		int dataCount = dataList.size();
		// Example: with 6 entries, positions 0 to 5 bind and position 6 returns without reporting.
		if (position < 0 || position > (dataCount - 1)) {
			//数据校验
			return;
		}
		final VideoEntry entry = dataList.get(position);
		bindItemView(itemView, entry, position, context);
		// Runs even when bindItemView returned early for a missing holder or an empty video list.
		reportItemClick(cardFlag, entry, position);
	}
	
	@Override
	public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context context, String cardFlag) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_video_feature_constraint, parent, false);
		view.setTag(R.id.card_id, this);
		return new VideoFeatureCardHolder(view);
	}
	
	/**
	 * Hides the star border when imageUrl is empty, when CommonsSDK.isHighMemory() is false, or
	 * for programme videos. Otherwise it loads imageUrl into it.
	 */
	@Override
	public void bindStarBorder(VideoDataInfo info, HomeCommonCardHolder holder) {
		if (TextUtils.isEmpty(info.imageUrl) || !CommonsSDK.isHighMemory() || info.isProgramme()) {
			holder.starBorder.setVisibility(View.GONE);
		} else {
			holder.starBorder.setVisibility(View.VISIBLE);
			holder.starBorder.displayImage(info.imageUrl, 0, null);
		}
	}
	
	/**
	 * Sets every view in both its shown and hidden states so a recycled holder never keeps an
	 * earlier video's labels, background or texts.
	 */
	public void bindVideoContent(final VideoFeatureCardHolder holder, final VideoDataInfo info, final int position) {
		VideoDataInfo.LabelInfo hotLabel = info.getHotLabel();
		VideoDataInfo.LabelInfo secondStageLabel = info.getSecondStageLabel();
		// Only a valid hot label of type 3 uses the left-label layout. Every other case shows the
		// watch count and delegates to bindLabel.
		if (hotLabel != null && hotLabel.isValidType() && hotLabel.type == 3) {
			holder.watchNumView.setVisibility(View.GONE);
			holder.leftLabelLayout.setVisibility(View.VISIBLE);
			//更新标签数据
			if (hotLabel.isValidType()) {
				// Resets the three label views before deciding which to show.
				holder.labelLayout.setVisibility(View.GONE);
				holder.labelImage.setVisibility(View.GONE);
				holder.labelImage2.setVisibility(View.GONE);
				if (hotLabel.type == 3) {
					// boxImg is shown first and may be replaced below by subImg.
					if (!TextUtils.isEmpty(hotLabel.boxImg)) {
						holder.labelImage2.setVisibility(View.VISIBLE);
						holder.labelImage2.displayImage(hotLabel.boxImg, 0);
					}
					
					// Without a colour, the left label is dropped and the watch count returns.
					// labelImage2 may still show the boxImg loaded above.
					if (TextUtils.isEmpty(hotLabel.color)) {
						holder.leftLabelLayout.setVisibility(View.GONE);
						holder.watchNumView.setVisibility(View.VISIBLE);
					} else {
						// radius is 4dp, or 6dp when useLargeLabelRadius() is true. strokeWidth is
						// always 4dp.
						float radius = DensityUtil.dp2px(4.0F);
						if (CommonsSDK.useLargeLabelRadius()) {
							radius = DensityUtil.dp2px(6.0F);
						}
						// Throws NullPointerException if the shared store is not set; nothing else
						// is read from it here.
						Objects.requireNonNull(SharedHolder.getInstance().store);
						float strokeWidth = DensityUtil.dp2px(4.0F);
						// 标签背景的圆角随布局方向和样式而变
						if (CommonsSDK.isMainApp()) {
							if (LocaleState.isRtlLayout()) {
								holder.labelBg.setBackground(
										DrawableUtils.createGradientDrawable(strokeWidth, radius, strokeWidth, radius, hotLabel.color)
								);
							} else {
								holder.labelBg.setBackground(
										DrawableUtils.createGradientDrawable(radius, strokeWidth, radius, strokeWidth, hotLabel.color)
								);
							}
						} else if (CommonsSDK.isSisterApp()) {
							if (LocaleState.isRtlLayout()) {
								holder.labelBg.setBackground(
										DrawableUtils.createGradientDrawable(0, 0, radius, 0, hotLabel.color)
								);
							} else {
								holder.labelBg.setBackground(
										DrawableUtils.createGradientDrawable(0, 0, 0, radius, hotLabel.color)
								);
							}
						} else {
							if (LocaleState.isRtlLayout()) {
								holder.labelBg.setBackground(
										DrawableUtils.createGradientDrawable(radius, strokeWidth, radius, radius, hotLabel.color)
								);
							} else {
								holder.labelBg.setBackground(
										DrawableUtils.createGradientDrawable(strokeWidth, radius, radius, radius, hotLabel.color)
								);
							}
						}
						
						if (TextUtils.isEmpty(hotLabel.img)) {
							holder.leftLabelImg.setVisibility(View.GONE);
						} else {
							holder.leftLabelImg.setVisibility(View.VISIBLE);
							holder.leftLabelImg.displayImage(hotLabel.img, R.drawable.leadboard_cover_default);
						}
						
						if (TextUtils.isEmpty(hotLabel.text)) {
							holder.leftLabelTxt.setVisibility(View.GONE);
						} else {
							holder.leftLabelTxt.setVisibility(View.VISIBLE);
							holder.leftLabelTxt.setText(hotLabel.text);
						}
						
						// subImg takes priority in labelImage2. When subImg is empty, boxImg is
						// shown again as above, or the view stays hidden.
						if (TextUtils.isEmpty(hotLabel.subImg)) {
							holder.labelImage2.setVisibility(View.GONE);
							if (!TextUtils.isEmpty(hotLabel.boxImg)) {
								holder.labelImage2.setVisibility(View.VISIBLE);
								holder.labelImage2.displayImage(hotLabel.boxImg, 0);
							}
						} else {
							holder.labelImage2.setVisibility(View.VISIBLE);
							holder.labelImage2.displayImage(hotLabel.subImg, 0);
						}
					}
				} else {
					holder.leftLabelLayout.setVisibility(View.GONE);
					holder.watchNumView.setVisibility(View.VISIBLE);
				}
			}
		} else {
			holder.watchNumView.setVisibility(View.VISIBLE);
			holder.leftLabelLayout.setVisibility(View.GONE);
			bindLabel(info, holder);
		}
		
		// When there is no second-stage label, the tip image is hidden. When there is one, its
		// image loads as a bitmap through a callback built with this holder.
		if (secondStageLabel != null) {
			ImageUtils.loadBitmap(secondStageLabel.img, -1, -1, new VideoFeatureCardImageCallback(this, holder));
		} else {
			holder.millionTipsImg.setVisibility(View.GONE);
		}
		
		ListAnimImageView.ImageInfo2 imageInfo = ListAnimImageView.newImageInfo(holder.videoShot, true);
		imageInfo.url = getVideoTitle(info);
		// 1-based position, as in the other cards. The user-visibility flag is set before the load
		// starts.
		imageInfo.position = position + 1;
		imageInfo.timestamp = System.currentTimeMillis();
		holder.videoShot.setIsVisibleToUser(isVisibleToUser());
		holder.videoShot.setSource(1);
		holder.videoShot.loadImage(imageInfo, new VideoFeatureCardResultListener(this));
		
		if (TextUtils.isEmpty(info.wornBadge)) {
			holder.verifyImg.setVisibility(View.GONE);
		} else {
			holder.verifyImg.setVisibility(View.VISIBLE);
			holder.verifyImg.setIsVisibleToUser(isVisibleToUser());
			holder.verifyImg.displayImage(info.wornBadge, 0);
		}
		
		holder.userName.getTextView().setText(info.userName);
		FlashNameLayout nameLayout = holder.userName;
		// Flashing is true only when commonExt exists and reports isFlashing(). The marquee config
		// is passed only when commonExt is non-null.
		boolean flashing = info.commonExt != null && info.commonExt.isFlashing();
		AccountConfig.FlashConfig flashConfig = info.commonExt;
		nameLayout.applyStyle(flashing, -736143, -1, flashConfig != null ? flashConfig.marquee : null);
		holder.watchNumView.setFrom(1);
		holder.watchNumView.setVideoDataInfo(info);
		// Visibility follows the title even for programmes. An empty title keeps the description
		// hidden after its text is replaced with the user name below.
		if (TextUtils.isEmpty(info.title)) {
			holder.videoDesc.setVisibility(View.GONE);
		} else {
			holder.videoDesc.setVisibility(View.VISIBLE);
			holder.videoDesc.setText(info.title);
		}
		// Programme videos swap the texts: the description shows the user name and the name row
		// shows programmeName with flashing off. They also use a rounded official border, drop the
		// bottom background and placeholder, and hide the watch count in RTL layout.
		if (info.isProgramme()) {
			holder.officialBg.setVisibility(View.VISIBLE);
			// The general_card_corner dimension is applied to all four corners of the official
			// border.
			float corner = ResourceProvider.getInstance().getDimension(R.dimen.general_card_corner);
			holder.officialBg.setRoundingRadii(corner, corner, corner, corner);
			holder.officialBg.displayImage(info.programmeBorder, 0);
			holder.videoDesc.setText(info.userName);
			holder.userName.getTextView().setText(info.programmeName);
			holder.userName.applyStyle(false, -736143, -1, null);
			holder.bottomLayout.setBackgroundResource(0);
			holder.placeholderView.setVisibility(View.GONE);
			if (LocaleState.isRtlLayout()) {
				holder.watchNumView.setVisibility(View.GONE);
			}
		} else {
			// Restores the border, bottom background and placeholder that a recycled programme
			// card may have changed.
			holder.officialBg.setVisibility(View.GONE);
			holder.bottomLayout.setBackgroundResource(R.drawable.nearby_title_bg);
			holder.placeholderView.setVisibility(View.VISIBLE);
		}
		bindStarBorder(info,holder);
	}
	
	/**
	 * Adjusts the height before the tag check. It returns without binding or setting a click
	 * listener when the tag is not a VideoFeatureCardHolder or the entry has no videos.
	 */
	public void bindItemView(final View itemView, final VideoEntry entry, final int position, final Context context) {
		adjustHeight(itemView);
		Object tag = itemView.getTag();
		if (tag == null || !(tag instanceof VideoFeatureCardHolder)) return;
		final VideoFeatureCardHolder holder = (VideoFeatureCardHolder) tag;
		currentItem = entry;
		final ArrayList<VideoDataInfo> videos = entry.videos;
		if (videos == null || videos.size() <= 0) {
			return;
		}
		final VideoDataInfo info = videos.get(0);
		bindVideoContent(holder, info, position);
		
		// The click takes the thumbnail capture at click time and passes the position from this
		// bind. It does nothing if no cardListener is set.
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bitmap capture = holder.videoShot.getCapture();
				if (cardListener != null) {
					cardListener.onVideoSelected(info, capture, position);
				}
			}
		});
	}
	
	/**
	 * Looks up the views once, makes the user name 14sp bold, sets the square two-column height
	 * and stores the holder as the item view's tag.
	 */
	public static class VideoFeatureCardHolder extends HomeCommonCardHolder {
		public final ListAnimImageView videoShot;
		public VideoWatchNumView watchNumView;
		public final FrescoImageWarpper verifyImg;
		public final FlashNameLayout userName;
		public final TextView videoDesc;
		public final FrescoImageWarpper officialBg;
		public final Group leftLabelLayout;
		public final FrescoImageWarpper leftLabelImg;
		public final TextView leftLabelTxt;
		public final View placeholderView;
		public final View labelBg;
		public View bottomLayout;
		public final LMCommonImageView millionTipsImg;
		
		public VideoFeatureCardHolder(View itemView) {
			super(itemView);
			videoShot = (ListAnimImageView) itemView.findViewById(R.id.img_video_shot);
			watchNumView = (VideoWatchNumView) itemView.findViewById(R.id.num_view);
			verifyImg = (FrescoImageWarpper) itemView.findViewById(R.id.verify_img);
			userName = (FlashNameLayout) itemView.findViewById(R.id.user_name_tv);
			userName.getTextView().setTextSize(14f);
			userName.getTextView().setTypeface(null, Typeface.BOLD);
			videoDesc = (TextView) itemView.findViewById(R.id.video_desc_tv);
			officialBg = (FrescoImageWarpper) itemView.findViewById(R.id.img_official_bg);
			bottomLayout = itemView.findViewById(R.id.bottom_layout);
			leftLabelLayout = itemView.findViewById(R.id.left_label_layout);
			leftLabelImg = itemView.findViewById(R.id.left_label_img);
			leftLabelTxt = itemView.findViewById(R.id.left_label_txt);
			millionTipsImg = itemView.findViewById(R.id.iv_million_tips_img);
			labelBg = itemView.findViewById(R.id.top_left_label_layout_bg);
			// Setting referenced ids lets one visibility call on each Group show or hide its label
			// background, image and text together.
			Group groupLabelConstraint = itemView.findViewById(R.id.label_layout);
			groupLabelConstraint.setReferencedIds(new int[]{R.id.label_layout_bg, R.id.label_txt});
			placeholderView = itemView.findViewById(R.id.placeholder_view);
			leftLabelLayout.setReferencedIds(new int[]{R.id.top_left_label_layout_bg, R.id.left_label_img, R.id.left_label_txt});
			setViewHeight(itemView, twoColumnWidth);
			itemView.setTag(this);
		}
	}
}
