/*
 * Builds the screen shown when a replay ends inside the player activity. It binds the anchor's
 * stats, lays out share icons by the account's country and loads a three-column grid of more
 * replays. initView looks up every view, and the other methods use those fields without null
 * checks. initData then calls showEndState, which takes playerActivity and videoInfo from the
 * activity's current fragment, and only after that asks for currency data and the replay list. The
 * adapter is registered with replayDataMgr under key "67", and the outcome of the list query
 * arrives as message 234 on messageHandler. Each share icon carries its drawable id as a tag, and
 * onShareIconResult turns that id into a share call.
 */
package com.app.live.activity.fragment;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import scheduler.DownloadScheduler;
import app.live.listener.WatchReplayEndTouchListener;
import app.live.listener.WatchReplayEndTouchListenerB;
import app.live.listener.WatchReplayEndTouchListenerC;
import app.live.listener.WatchReplayResultCallback;
import app.live.listener.WatchReplayTouchListener;
import app.global.CountryCodes;

import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.live.activity.adapter.WatchReplayEndAdapter;
import com.app.live.activity.decoration.ReplayItemOffsetDecoration;
import com.app.live.utils.CommonsSDK;
import com.app.live.utils.ShareMgr;
import com.app.livesdk.R;
import com.app.user.VideoListDownloader;
import com.app.user.account.AccountManager2;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;

import app.support.AdStatistics;
import app.resources.ResourceProvider;

/**
 * Reads and writes inherited state (videoInfo, accountInfo, playerActivity, shareMgr, rootView),
 * and most of it is filled by showEndState.
 */
public class WatchReplayEndFragment extends WatchVideoEndFragment {
	public static final int DEFAULT_INDEX = 0;

	// 直播更多
	public VideoListDownloader replayDataMgr = new VideoListDownloader();
	public WatchReplayEndAdapter replayAdapter;

	public LMCommonImageView anchorAvatar;
	public TextView userNameText;
	public TextView watchNumText;
	public TextView fansNumText;
	public TextView hotNumText;
	public View hotLayout;
	public View dividerView;
	public BaseImageView firstShareIcon;
	public BaseImageView secondShareIcon;
	public BaseImageView thirdShareIcon;
	public BaseImageView matchShareIcon;
	public TextView shareTitleText;
	public TextView coinText;

	public TextView descText;
	public View closeButton2;
	public RecyclerView recyclerView2;
	public View shareArea;

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the fragment. Messages
	 * that arrive after the activity is gone are dropped, so the adapter is not touched on a
	 * closed screen.
	 */
	public Handler messageHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (!isActivityAlive())
				return;
			switch (msg.what) {
			case 234:
				hideLoading();
				// The loading view is hidden for any message 234. A null obj leaves the footer
				// status as it was.
				if (msg.obj != null) {
					VideoListDownloader.QueryResult result = (VideoListDownloader.QueryResult) msg.obj;
					// resultCode 1 sets bottom status 1. Any other code sets status 2. The grid is
					// redrawn in both cases.
					if (result.resultCode == 1) {
						replayAdapter.setBottomStatus(1);
						replayAdapter.notifyDataSetChanged();
					} else {
						replayAdapter.setBottomStatus(2);
						replayAdapter.notifyDataSetChanged();
					}
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	@LayoutRes
	public int getLayoutRes() {
		return R.layout.layout_watch_replay_end;
	}

	@Override
	public void bindAnchorInfo() {
		// Nothing is bound while videoInfo is null.
		if (videoInfo != null) {
			userNameText.setText(videoInfo.userName);

			watchNumText.setText(UserUtils.formatNumber(videoInfo.watchNumber));

			// The heat value and its divider appear only when hasHeat() is true. Otherwise both
			// use GONE, so the row closes up rather than leaving a gap.
			if (videoInfo.hasHeat()) {
				hotLayout.setVisibility(View.VISIBLE);
				dividerView.setVisibility(View.VISIBLE);
				hotNumText.setText(UserUtils.formatNumber(videoInfo.heat));
			} else {
				hotLayout.setVisibility(View.GONE);
				dividerView.setVisibility(View.GONE);
			}
			// The follower count needs accountInfo, which can be null even when videoInfo is set.
			// In that case the fans text keeps its layout value.
			if (accountInfo != null) {
				fansNumText.setText(UserUtils.formatNumber(accountInfo.followerCount));
			}
		}
	}

	@Override
	public void initView() {
		descText = (TextView) findViewInRoot(R.id.txt_end_watch_desc);
		closeButton2 = findViewInRoot(R.id.img_close);
		videoBgView = (BaseImageView) findViewInRoot(R.id.video_end_bg);
		anchorAvatar = (LMCommonImageView) findViewInRoot(R.id.anchor_avatar_iv);
		userNameText = (TextView) findViewInRoot(R.id.live_end_user_name_tv);
		coinText = (TextView) findViewInRoot(R.id.txt_live_end_watch_coin);
		watchNumText = (TextView) findViewInRoot(R.id.txt_live_end_watch_num);
		fansNumText = (TextView) findViewInRoot(R.id.txt_live_end_fans_num);
		hotNumText = (TextView) findViewInRoot(R.id.txt_live_end_hot_num);
		hotLayout = findViewInRoot(R.id.hot_layout);
		dividerView = findViewInRoot(R.id.divider_end);

		shareArea = findViewInRoot(R.id.share_area);
		firstShareIcon = (BaseImageView) findViewInRoot(R.id.img_share_first);
		secondShareIcon = (BaseImageView) findViewInRoot(R.id.img_share_second);
		thirdShareIcon = (BaseImageView) findViewInRoot(R.id.img_share_third);
		matchShareIcon = (BaseImageView) findViewInRoot(R.id.img_share_match);
		shareTitleText = (TextView) findViewInRoot(R.id.share_title_tv);

		recyclerView2 = (RecyclerView) findViewInRoot(R.id.recycler_view);
		// The grid has three columns. Nested scrolling is off and auto-measure is on, so the grid
		// is measured to hold its rows and does not take part in nested scrolling.
		recyclerView2.setLayoutManager(new GridLayoutManager(getActivity(), 3));
		recyclerView2.setNestedScrollingEnabled(false);
		recyclerView2.getLayoutManager().setAutoMeasureEnabled(true);
		recyclerView2.addItemDecoration(new ReplayItemOffsetDecoration());
		replayAdapter = new WatchReplayEndAdapter(getActivity());
		replayAdapter.setVideoAdapterListener(videoClickListener);
		recyclerView2.setAdapter(replayAdapter);
		// The adapter is registered under key "67", and onDestroy removes it with the same key.
		// The click listener below passes replayDataMgr and the number 67 into the player launch.
		replayDataMgr.addListener("67", replayAdapter);

		closeButton2.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Acts only on ACTION_DOWN and finishes the host activity at once. Returning true
				// for every event consumes the whole gesture.
				if (v != null && event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
					new ContentValues();
					if (playerActivity != null) {
						playerActivity.finish();
					}
				}
				return true;
			}
		});

		// Background taps go to onClick, which does nothing, so they are consumed by the root
		// view.
		rootView.setOnClickListener(this);

		// When this flavor check is true, the single match icon replaces the three
		// country-dependent slots.
		if (CommonsSDK.isTwoooFlavor()) {
			matchShareIcon.setVisibility(View.VISIBLE);
			firstShareIcon.setVisibility(View.GONE);
			secondShareIcon.setVisibility(View.GONE);
			thirdShareIcon.setVisibility(View.GONE);
			matchShareIcon.setOnTouchListener(new WatchReplayTouchListener(this));
		} else {
			matchShareIcon.setVisibility(View.GONE);
			// Share icons and their order depend on the account's country
			String countryCode = AccountManager2.INSTANCE.getCurrentAccount().countryCode;
			// Each literal code test checks TextUtils.isEmpty before equalsIgnoreCase, so a null
			// or empty code is tested only by the CountryCodes helpers. If none of them accepts
			// it, it falls to the final else branch.
			if (CountryCodes.isUs(countryCode) || (TextUtils.isEmpty(countryCode) ? false : countryCode.equalsIgnoreCase("DE")) || (TextUtils.isEmpty(countryCode) ? false : countryCode.equalsIgnoreCase("BR"))
					|| CountryCodes.isUkAustraliaNz(countryCode)) {

				firstShareIcon.setImageResource(R.drawable.ic_sns_fb_connected);
				// The tag holds the same drawable id as the image, and onShareIconResult reads
				// that id back to choose the share target. Image and tag must therefore change
				// together in every branch.
				firstShareIcon.setTag(R.drawable.ic_sns_fb_connected);
				firstShareIcon.setVisibility(View.GONE);
				secondShareIcon.setImageResource(R.drawable.share_twitter_press);
				secondShareIcon.setTag(R.drawable.share_twitter_press);
				thirdShareIcon.setImageResource(R.drawable.ic_sns_instagram_connected);
				thirdShareIcon.setTag(R.drawable.ic_sns_instagram_connected);
			} else if (CountryCodes.isJapan(countryCode)) {
				firstShareIcon.setImageResource(R.drawable.share_twitter_press);
				firstShareIcon.setTag(R.drawable.share_twitter_press);
				secondShareIcon.setImageResource(R.drawable.login_icon_big_line);
				secondShareIcon.setTag(R.drawable.login_icon_big_line);
				thirdShareIcon.setImageResource(R.drawable.ic_sns_fb_connected);
				thirdShareIcon.setTag(R.drawable.ic_sns_fb_connected);

				thirdShareIcon.setVisibility(View.GONE);
			} else if (CountryCodes.isTaiwan(countryCode)) {
				firstShareIcon.setImageResource(R.drawable.ic_sns_fb_connected);
				firstShareIcon.setTag(R.drawable.ic_sns_fb_connected);
				firstShareIcon.setVisibility(View.GONE);
				secondShareIcon.setImageResource(R.drawable.login_icon_big_line);
				secondShareIcon.setTag(R.drawable.login_icon_big_line);
				thirdShareIcon.setImageResource(R.drawable.share_twitter_press);
				thirdShareIcon.setTag(R.drawable.share_twitter_press);
			} else if (CountryCodes.isIndonesia(countryCode) || (TextUtils.isEmpty(countryCode) ? false : countryCode.equalsIgnoreCase("IN")) || CountryCodes.isVietnam(countryCode)) {
				firstShareIcon.setImageResource(R.drawable.ic_sns_fb_connected);
				firstShareIcon.setTag(R.drawable.ic_sns_fb_connected);
				firstShareIcon.setVisibility(View.GONE);
				secondShareIcon.setImageResource(R.drawable.login_icon_big_line);
				secondShareIcon.setTag(R.drawable.login_icon_big_line);
				thirdShareIcon.setImageResource(R.drawable.ic_sns_instagram_connected);
				thirdShareIcon.setTag(R.drawable.ic_sns_instagram_connected);
			} else if (CountryCodes.isMiddleEast(countryCode)) {
				firstShareIcon.setImageResource(R.drawable.ic_sns_fb_connected);
				firstShareIcon.setTag(R.drawable.ic_sns_fb_connected);
				firstShareIcon.setVisibility(View.GONE);
				secondShareIcon.setImageResource(R.drawable.share_icon_whatsapp);
				secondShareIcon.setTag(R.drawable.share_icon_whatsapp);
				thirdShareIcon.setImageResource(R.drawable.share_twitter_press);
				thirdShareIcon.setTag(R.drawable.share_twitter_press);
			} else {
				firstShareIcon.setImageResource(R.drawable.ic_sns_fb_connected);
				firstShareIcon.setTag(R.drawable.ic_sns_fb_connected);
				firstShareIcon.setVisibility(View.GONE);
				secondShareIcon.setImageResource(R.drawable.share_twitter_press);
				secondShareIcon.setTag(R.drawable.share_twitter_press);
				thirdShareIcon.setImageResource(R.drawable.ic_sns_instagram_connected);
				thirdShareIcon.setTag(R.drawable.ic_sns_instagram_connected);
			}
			// Listeners are attached after the branch, so all three slots get one whichever
			// country matched, hidden slots included.
			firstShareIcon.setOnTouchListener(new WatchReplayEndTouchListener(this));
			secondShareIcon.setOnTouchListener(new WatchReplayEndTouchListenerB(this));
			thirdShareIcon.setOnTouchListener(new WatchReplayEndTouchListenerC(this));
		}
		// A non-empty share string from AdStatistics at index 5 replaces the built-in replay-end
		// text.
		String shareTitle = AdStatistics.getShareString(5);
		shareTitleText.setText(TextUtils.isEmpty(shareTitle) ? ResourceProvider.getInstance().getString(R.string.share_desc_replay_end) : shareTitle);
	}

	@Override
	public void initData() {
		// Runs first because it fills playerActivity and videoInfo, which the steps below read.
		showEndState(pageIndex, viewerCount, nextVideo);
		if (rootView != null) {
			rootView.setVisibility(View.VISIBLE);
		}

		loadBlurBackground();

		coinText.setText(UserUtils.formatNumber(playerActivity.currentFragment.errorCount));

		if (accountInfo != null) {
			anchorAvatar.displayImage(accountInfo.face, R.drawable.default_icon, null);
		}
		if (videoInfo != null) {
			// Asks for the anchor's currency for this video. The reply is handled by a
			// WatchReplayResultCallback bound to this fragment.
			DownloadScheduler.getInstance().qryUsrCurrencyNew(videoInfo.userId, videoInfo.vid, new WatchReplayResultCallback(this));
		}

		// The loading view stays up until messageHandler gets message 234.
		showLoading();
		replayDataMgr.getReplayRecord(messageHandler);
	}

	/**
	 * A click on an item with an empty videoSource is ignored. Otherwise the player starts with
	 * the clicked item, its bitmap, replayDataMgr and fixed codes.
	 */
	public AbsRecyclerViewAdapter.VideoAdapterListener videoClickListener = new AbsRecyclerViewAdapter.VideoAdapterListener() {

		@Override
		public void onVideoItemClicked(VideoDataInfo info, Bitmap bitmap, int index) {
			if (!TextUtils.isEmpty(info.videoSource)) {
				LiveVideoPlayerFragment.startLiveWithIds(act, info, replayDataMgr, bitmap, 67, -1, 25,
						25);
			}
		}
	};

	@Override
	public void showEndState(int reason, int viewerCount, VideoDataInfo viewer) {
		FragmentActivity activity = getActivity();
		if (activity != null) {
			// The cast throws ClassCastException if the host is not a LiveVideoPlayerActivity.
			playerActivity = (LiveVideoPlayerActivity) activity;
			videoInfo = playerActivity.currentFragment.videoInfo;
		}
		if (videoInfo != null) {
			// The ShareMgr is created on the first call with a videoInfo and reused on later
			// calls.
			if (shareMgr == null) {
				shareMgr = new ShareMgr(this, 204);
			}

			// reason 0 keeps the share area and shows the normal end text. Reasons 1 to 4 each set
			// their own error text and hide the share area with INVISIBLE, which keeps its space
			// in the layout. Any other value changes neither view.
			if (reason == 0) {
				descText.setText(R.string.replay_end_desc);
			} else if (reason == 1) {
				shareArea.setVisibility(View.INVISIBLE);
				descText.setText(R.string.tips_connection_error);
			} else if (reason == 2) {
				descText.setText(R.string.watch_end_desc_error_deleted);
				shareArea.setVisibility(View.INVISIBLE);
			} else if (reason == 3) {
				descText.setText(R.string.watch_end_desc_error_crowded);
				shareArea.setVisibility(View.INVISIBLE);
			} else if (reason == 4) {
				descText.setText(R.string.video_end_block_desp);
				shareArea.setVisibility(View.INVISIBLE);
			}

			// Video info is requested again on every call, whatever the reason.
			requestVideoInfo(videoInfo.vid);

			new ContentValues();
		}
	}

	@Override
	public void checkFollowState() {
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container, savedInstanceState);
		return root;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters with the same key "67". The adapter is destroyed and redrawn only when
		// getListeners reports null for that key.
		if (replayDataMgr != null) {
			replayDataMgr.removeListener("67", replayAdapter);
			if (VideoListDownloader.getListeners("67") == null && replayAdapter != null) {
				replayAdapter.destroy();
				replayAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Maps an icon's tag to a share code, and every call passes 204, the number given to ShareMgr
	 * in showEndState. For example, a tag of R.drawable.share_twitter_press gives
	 * shareVideo(videoInfo, 101, 204). Objects that are not Integers, unlisted ids or a null
	 * videoInfo do nothing.
	 */
	public static void onShareIconResult(WatchReplayEndFragment fragment, Object obj) {
		if (fragment.videoInfo != null && obj instanceof Integer) {
			int res = (Integer) obj;
			if (res == R.drawable.ic_sns_fb_connected) {
				fragment.shareVideo(fragment.videoInfo, 100, 204);
			} else if (res == R.drawable.ic_sns_instagram_connected) {
				fragment.shareVideo(fragment.videoInfo, 106, 204);
			} else if (res == R.drawable.share_twitter_press) {
				fragment.shareVideo(fragment.videoInfo, 101, 204);
			} else if (res == R.drawable.login_icon_big_line) {
				fragment.shareVideo(fragment.videoInfo, 104, 204);
			} else if (res == R.drawable.share_icon_whatsapp) {
				fragment.shareVideo(fragment.videoInfo, 111, 204);
			}
		}
	}
}
