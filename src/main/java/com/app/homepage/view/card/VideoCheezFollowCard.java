/*
 * Binds the first video of a home-page entry into a card showing a screenshot, a name line and a
 * description. When the card is tapped, it reports the selection. bindViewHolder reads the entry
 * from HomePageDataMgr, fills the QuavoRiaCardHolder kept as the item view's tag, and passes the
 * video and position to cardListener.onVideoSelected on tap. The holder sizes itself once, from
 * the inherited cardMargin and cardHeight.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.counter.VideoEntry;

import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.VideoDataInfo;
import com.app.view.ListAnimImageView;
import com.app.view.VideoWatchNumView;

public class VideoCheezFollowCard extends HomeCommonCard{

	@Override
	public RecyclerView.ViewHolder createViewHolder(ViewGroup container,
			int viewType, Context context, String dataKey) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.video_follow_adapter, container, false);
		view.setTag(R.id.card_id, this);
		return new QuavoRiaCardHolder(view);
	}

	@Override
	public void bindViewHolder(RecyclerView.ViewHolder holder, final int position,
			final Context context, String dataKey) {
		if (holder == null || holder.itemView == null || context == null) {
			return;
		}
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
		Object tagInfo = itemView.getTag();
		// Holders of another type are skipped, but reportItemClick still runs for the item.
		if (tagInfo != null && (tagInfo instanceof QuavoRiaCardHolder)) {
			QuavoRiaCardHolder tag = (QuavoRiaCardHolder) tagInfo;
			// Only the first video is shown, so the entry must hold at least one.
			final VideoDataInfo info = cardItem.videos.get(0);

			ListAnimImageView.ImageInfo2 animInfo = new ListAnimImageView.ImageInfo2();
			animInfo.url = getVideoTitle(info);
			// The image info carries a one-based position, so the top item is 1.
			animInfo.position = position+1;
			animInfo.timestamp = System.currentTimeMillis();
			QuavoRiaCardHolder.getVideoShotImage(tag).setIsVisibleToUser(
					isVisibleToUser());
			QuavoRiaCardHolder.getVideoShotImage(tag).loadImage(animInfo, null);
			// The title is shown when present, otherwise the user name.
			tag.usernameTxt.setText(TextUtils.isEmpty(info.title) ? info
					.userName : info.title);
			tag.descTxt.setText(info.description);
			// A new listener is set on each bind, capturing this bind's video and position.
			// Nothing is called when cardListener is null.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (null != cardListener){
						cardListener.onVideoSelected(info, null, position);
					}
				}
			});
		}

		reportItemClick(dataKey, cardItem, position);
	}

	public static class QuavoRiaCardHolder
			extends HomeCommonCard.HomeCommonCardHolder {
		public final ListAnimImageView videoShotImg;
		public final TextView usernameTxt;
		public final TextView descTxt;

		public QuavoRiaCardHolder(final View parent) {
			super(parent);
			videoShotImg = parent
					.findViewById(R.id.img_video_shot);
			usernameTxt = parent.findViewById(R.id.txt_video_username);
			descTxt = parent.findViewById(R.id.txt_video_desc);
			VideoWatchNumView watchNumView = parent.findViewById(R.id.num_view);
			// The margins and the screenshot height are set once, when the holder is created;
			// bindViewHolder never resizes them.
			setMargin(parent, cardMargin);
			ViewGroup.LayoutParams layoutParams = videoShotImg.getLayoutParams();
			// New params are created when the view has none, so the height can still be set.
			if (layoutParams == null) {
				layoutParams = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			layoutParams.height = cardHeight;
			videoShotImg.setLayoutParams(layoutParams);
			// bindViewHolder looks for this holder in the item view's tag.
			parent.setTag(this);
		}

		public static ListAnimImageView getVideoShotImage(QuavoRiaCardHolder cardHolder) {
			return cardHolder.videoShotImg;
		}
	}
}
