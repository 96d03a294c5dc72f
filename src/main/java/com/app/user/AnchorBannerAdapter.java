/*
 * Feeds a ViewPager with one page per poster. Each page shows the big poster image, an optional
 * NFT entry icon and a background area on the last page. Video posters also get a VideoView over
 * the image. Image taps go to BannerClickListener, background taps to ClickDispatcher, and video
 * errors and preparation to the AnchorBanner listeners. Once posted, progressUpdater runs every
 * 500 ms and swaps the progress view for the video layer when the player is past position 0.
 */
package com.app.user;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.viewpager.widget.PagerAdapter;

import app.context.AppState;
import app.jsbridge.AppConfig;
import app.user.callbacks.AnchorBannerErrorListener;
import app.user.callbacks.AnchorBannerPreparedListener;
import app.user.callbacks.BannerClickListener;

import com.app.live.uicommon.R;
import com.app.nft.NFTActivity;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.view.LowMemImageView;
import com.app.view.ServerFrescoImage;

import java.util.ArrayList;

import ui.click.ClickDispatcher;

/**
 * Pager of poster pages. Pages with video share one player and the current video fields,
 * which point at the last video page instantiated.
 */
public class AnchorBannerAdapter extends PagerAdapter {
	public int defaultImageRes = R.drawable.bg_anchor_header_def;
	/**
	 * getCount and instantiateItem index directly into this list, so positions equal poster
	 * indices.
	 */
	public ArrayList<AccountInfo.PosterItem> posters = new ArrayList<AccountInfo.PosterItem>();
	public ArrayList<String> imageUrls = new ArrayList<String>();
	public Context context;
	public MediaController mediaController = null;
	public MediaPlayer player = null;
	/**
	 * When true, the fl_bg area is visible on the last page only.
	 */
	public boolean showEntryOnLast = false;
	public VideoView currentVideoView;
	public View videoBackLayout;
	public View videoPlayButton;
	public View videoProgressView;
	public String nftSource, anchorUid;

	public AnchorBannerAdapter(Context context) {
		this.context = context;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		// The bounds check stops a position past the current poster list from throwing. Destroying
		// any video page releases and clears the shared player, so other code must treat player as
		// possibly null.
		if (position < posters.size() && !posters.get(position).noVideo && player != null) {
			player.release();
			player = null;
		}
	}

	@Override
	public int getCount() {
		return posters.size();
	}

	@Override
	public Object instantiateItem(ViewGroup view, final int position) {
		final AccountInfo.PosterItem info = posters.get(position);
		View convertView = LayoutInflater.from(context).inflate(R.layout.anchor_header_image_item, null);
		LowMemImageView imageView = (LowMemImageView) convertView.findViewById(R.id.iv_image_item);
		imageView.loadImageWithCallback(info.bigPoster, defaultImageRes, null);
		final View playButton = convertView.findViewById(R.id.img_video_play);
		final View progressView = convertView.findViewById(R.id.img_video_progress);
		final View bgView = convertView.findViewById(R.id.fl_bg);
		boolean showNftEntry = false;
		// The NFT entry shows only when isViolation is 1, anchorUid is non-empty and
		// AppConfig.isNftDisabled() returns true.
		if (info.isViolation == 1 && (!TextUtils.isEmpty(anchorUid) && AppConfig.isNftDisabled())) {
			showNftEntry = true;
		}
		ServerFrescoImage nftEntry = (ServerFrescoImage) convertView.findViewById(R.id.iv_nft_entry);
		if (showNftEntry) {
			nftEntry.setVisibility(View.VISIBLE);
		} else {
			nftEntry.setVisibility(View.GONE);
		}
		nftEntry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes 103 when anchorUid equals the signed-in user id, and 201 otherwise.
				NFTActivity.start(context, anchorUid, nftSource, TextUtils.equals(anchorUid, AccountManager2.INSTANCE.getUserId()) ? 103 : 201);
			}
		});
		if (!info.noVideo) {
			final VideoView videoView = new VideoView(AppState.application);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			lp.gravity = Gravity.CENTER;
			videoView.setLayoutParams(lp);
			final FrameLayout videoBackFrame = (FrameLayout) convertView.findViewById(R.id.video_player_back);
			videoBackFrame.addView(videoView);
			playButton.setVisibility(View.VISIBLE);
			// Each video page gets its own hidden MediaController; the field keeps only the last
			// one created.
			mediaController = new MediaController(context);
			mediaController.setMediaPlayer(videoView);
			mediaController.setVisibility(View.GONE);
			videoView.setMediaController(mediaController);
			videoView.setVideoPath(info.videoUrl);
			videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mediaPlayer) {
					// On completion the video layer is hidden, the play button returns and the
					// progress polling stops.
					videoBackFrame.setVisibility(View.GONE);
					playButton.setVisibility(View.VISIBLE);
					handler.removeCallbacks(progressUpdater);
				}
			});
			videoView.setOnErrorListener(new AnchorBannerErrorListener(this, videoView, videoBackFrame , playButton, progressView));
			videoView.setOnPreparedListener(new AnchorBannerPreparedListener(this));
			// progressUpdater reads videoProgressView and videoBackLayout from these fields, not
			// from a page's local views.
			currentVideoView = videoView;
			videoBackLayout = videoBackFrame;
			videoPlayButton = playButton;
			videoProgressView = progressView;
		}
		boolean finalShowNftEntry = showNftEntry;
		imageView.setOnClickListener(new BannerClickListener(this, finalShowNftEntry, info, playButton, progressView));
		// Example: with 4 posters and showEntryOnLast true, only position 3 shows fl_bg.
		bgView.setVisibility(position == posters.size() - 1 && showEntryOnLast ? View.VISIBLE : View.GONE);
		bgView.setOnClickListener(new ClickDispatcher(this, 20));
		view.addView(convertView);
		return convertView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public Handler handler = new Handler();
	public Runnable progressUpdater = new Runnable() {
		@Override
		public void run() {
			// Reposts itself before doing any work, so it keeps firing every 500 ms until
			// handler.removeCallbacks is called, even when the check below throws.
			handler.postDelayed(progressUpdater, 500);
			try {
				if (player != null && player.isPlaying() && player.getCurrentPosition() > 0) {
					videoProgressView.setVisibility(View.GONE);
					videoBackLayout.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
}
