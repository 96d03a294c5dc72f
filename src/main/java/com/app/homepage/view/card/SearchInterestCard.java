/*
 * Binds a single-video search-interest card. bindViewHolder looks up the home-page entry for the
 * position and card flag, takes its first video and fills the SearchInterestCardHolder that the
 * item view carries as its plain tag. It draws the thumbnail, badge, user name, watch count and
 * optional title. A click opens the video player with the thumbnail's captured bitmap. Once the
 * position passes the range check, every bind path ends in reportItemClick, including the early
 * exits for a missing holder or video.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.live.uicommon.R;
import com.app.live.utils.CommonsSDK;
import com.app.view.ListAnimImageView;
import com.app.view.ServerFrescoImage;
import com.app.view.VideoWatchNumView;

import app.counter.VideoEntry;
import helper.SizeHelper;
import app.letter.chat.StatsReporter;
import com.app.user.VideoListDownloader;

import java.util.ArrayList;

/**
 * 搜索兴趣卡片
 */
public class SearchInterestCard extends BaseCard {
	/** The search page's video list loader, set by SearchDataAdapter on each bind. */
	public VideoListDownloader dataManager;
	
	/**
	 * Uses the same SizeHelper.getAvatarSizePx() value that the holder constructor applies as the
	 * item view's height.
	 */
	@Override
	public int getCardWidth() {
		return SizeHelper.getAvatarSizePx();
	}
	
	@Override
	public void bindViewHolder(RecyclerView.ViewHolder holder, int position, final Context context, String cardFlag) {
		if (holder == null) {
			return;
		}
		final View itemView = holder.itemView;
		if (null == itemView || null == context) {
			return;
		}
		// The valid range is 0 to size - 1. With an empty list dataCount - 1 is -1, so every
		// position returns here and nothing is reported. The list is read again below to fetch the
		// entry.
		int dataCount = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, cardFlag).size();
		if (position < 0 || position > (dataCount - 1)) {
			//数据校验
			return;
		}
		final VideoEntry entry = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, cardFlag).get(position);
		// Runs before the holder check, so even an untagged view gets its height adjusted.
		adjustHeight(itemView);
		Object tag = itemView.getTag();
		// Reads the plain tag set by the SearchInterestCardHolder constructor. The card stored
		// under R.id.card_id in createViewHolder lives in a separate keyed slot and is not
		// returned here.
		if (tag == null || !(tag instanceof SearchInterestCardHolder)) {
			reportItemClick(cardFlag, entry, position);
			return;
		}
		final SearchInterestCardHolder cardHolder = (SearchInterestCardHolder) tag;
		// Set only after the holder is confirmed, so an untagged view leaves currentItem as it was
		// from an earlier bind.
		currentItem = entry;
		ArrayList<VideoDataInfo> videos = entry.videos;
		if (videos == null || videos.size() <= 0) {
			reportItemClick(cardFlag, entry, position);
			return;
		}
		// Only the first video of the entry is shown; any others are ignored.
		final VideoDataInfo info = videos.get(0);
		if (info == null) {
			reportItemClick(cardFlag, entry, position);
			return;
		}
		
		ListAnimImageView.ImageInfo2 imageInfo = ListAnimImageView.newImageInfo(cardHolder.videoShot, true);
		imageInfo.url = getVideoTitle(info);
		// Position is stored 1-based: adapter position 0 becomes 1.
		imageInfo.position = position + 1;
		imageInfo.timestamp = System.currentTimeMillis();
		cardHolder.videoShot.setSource(1);
		cardHolder.videoShot.loadImage(imageInfo, null);
		String wornBadge = info.wornBadge;
		// The badge image at info.wornBadge loads asynchronously. The result goes to a callback
		// built with this card, the video and this holder.
		SearchInterestCardImageCallback callback = new SearchInterestCardImageCallback(this, info, cardHolder);
		String systemVersion = com.app.live.utils.AppHelper.systemVersion;
		CommonsSDK.loadImageSimple(wornBadge, callback);
		cardHolder.userName.setText(info.userName);
		cardHolder.watchNumView.setVideoDataInfo(info);
		
		// Visibility is set in both branches because holders are recycled. A description shown for
		// an earlier titled video would otherwise stay visible.
		if (TextUtils.isEmpty(info.title)) {
			cardHolder.videoDesc.setVisibility(View.GONE);
		} else {
			cardHolder.videoDesc.setVisibility(View.VISIBLE);
			cardHolder.videoDesc.setText(info.title);
		}
		
		// The listener is replaced on every bind and captures this bind's video and holder. The
		// thumbnail bitmap is taken at click time, not at bind time.
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Bitmap capture = cardHolder.videoShot.getCapture();
				// Passes the card's own cardFlag field, not the cardFlag parameter of this bind,
				// together with loadState.
				LiveVideoPlayerFragment.startVideoPlayer(context, info, null,
						capture, 50, -1, SearchInterestCard.this.cardFlag, loadState);
				// The stats event is sent only when both the video id and the user id are
				// non-empty.
				if (!TextUtils.isEmpty(info.vid) && !TextUtils.isEmpty(info.userId)) {
					StatsReporter.report(2, "6", "1", info.vid, info.userId);
				}
			}
		});
		
		reportItemClick(cardFlag, entry, position);
	}
	
	@Override
	public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context context, String cardFlag) {
		// Inflates against the parent for layout params without attaching, since RecyclerView
		// attaches the view itself. The card is stored under R.id.card_id for later lookup from
		// the view.
		View view = LayoutInflater.from(context).inflate(R.layout.item_video_search_interest, parent, false);
		view.setTag(R.id.card_id, this);
		return new SearchInterestCardHolder(view);
	}
	
	/**
	 * Finds the child views once. The constructor sets the square height and stores the holder as
	 * the item view's plain tag, which bindViewHolder reads back.
	 */
	public static class SearchInterestCardHolder extends RecyclerView.ViewHolder {
		public final ListAnimImageView videoShot;
		public final VideoWatchNumView watchNumView;
		public final ServerFrescoImage verifyImg;
		public final TextView userName;
		public final TextView videoDesc;
		
		
		public SearchInterestCardHolder(View itemView) {
			super(itemView);
			videoShot = (ListAnimImageView) itemView.findViewById(R.id.img_video_shot);
			watchNumView = (VideoWatchNumView) itemView.findViewById(R.id.num_view);
			verifyImg = (ServerFrescoImage) itemView.findViewById(R.id.verify_img);
			userName = (TextView) itemView.findViewById(R.id.user_name_tv);
			videoDesc = (TextView) itemView.findViewById(R.id.video_desc_tv);
			setViewHeight(itemView, SizeHelper.getAvatarSizePx());
			itemView.setTag(this);
		}
	}
}
