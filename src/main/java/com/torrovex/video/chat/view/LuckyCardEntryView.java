/*
 * Shows a recharge entry with a box image and a countdown taken from a FirstRechargeInfo.
 * setIsHost must be called before setData, because setData and updateVisibility use the host flag
 * to decide whether the entry appears. setData stores the info, loads the images, formats the
 * remaining time, and restarts a CountDownTimer2. That timer ticks every minute while at least an
 * hour remains and every second otherwise, handing each tick to separate listener classes. The
 * setVisibility override plays a slide-in and reports an event when the view is shown, and
 * detaching cancels the timer and any pending handler messages.
 */
package com.torrovex.video.chat.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.jsbridge.CountDownTimer2;
import app.jsbridge.StatReporter;
import app.live.ui.FirstRechargeInfo;
import app.player.manager.PlayerConfigManager;
import app.resources.ResourceProvider;
import com.app.user.account.AccountManager2;

import com.app.livesdk.R;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import com.ralviria.recordlib.service.util.LogHelper;

public class LuckyCardEntryView extends FrameLayout {
	public static final int DEFAULT_FLAG = 0;

	public String trackPage;
	public String trackRoomId;

	public LowMemImageView aniView;
	public LMCommonImageView backgroundImage;
	public TextView countDownText;

	public boolean hideRoot;
	public ViewGroup rootLayout;

	/**
	 * Set only by setData after its early-exit checks; the click handler reads its h5Url.
	 */
	public FirstRechargeInfo roomInfo;
	public CountDownTimer2 countDownTimer;

	public final Handler mainHandler = new Handler(Looper.getMainLooper());

	public EntryClickListener entryClickListener;
	public boolean isHost;

	public LuckyCardEntryView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public LuckyCardEntryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	/**
	 * Seconds are dropped: 7384 s gives 2 hours with 184 s left over, which becomes 3 minutes.
	 */
	public static String formatCountDownHours(long leftSeconds) {
		long hours = leftSeconds / 3600;
		long leftMinutes = leftSeconds % 3600;
		long minutes = leftMinutes / 60;
		return ResourceProvider.getInstance().getString(R.string.lucky_card_count_down, String.valueOf(hours), String.valueOf(minutes));
	}

	//秒级倒计时
	public static String formatCountDownSeconds(long leftSeconds) {
		// Passes total minutes and leftover seconds: 3725 s gives 1 hour and 125 s, so the text
		// shows 1*60+2 = 62 minutes and 5 seconds.
		long hours = leftSeconds / 3600;
		long leftMinutes = leftSeconds % 3600;
		long minutes = leftMinutes / 60;
		long leftSecond = leftMinutes % 60;
		long second = leftSecond;
		return ResourceProvider.getInstance().getString(R.string.lucky_card_count_down_second, String.valueOf(hours * 60 + minutes), String.valueOf(second));
	}

	/**
	 * Returns the remaining milliseconds of the running timer, or 0 when no timer exists.
	 */
	private long getCountDownTime() {
		if (countDownTimer == null)
			return 0;
		return countDownTimer.getMillisUntilFinished();
	}

	public final void cancelCountDown() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			// Clearing the field means a second call does nothing.
			countDownTimer = null;
		}
	}

	public final void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_first_recharge_entry, this);
		aniView = (LowMemImageView) findViewById(R.id.lucky_card_entry_ani_view);
		backgroundImage = (LMCommonImageView) findViewById(R.id.background_img);
		countDownText = (TextView) findViewById(R.id.count_down_tv);
		rootLayout = (ViewGroup) findViewById(R.id.root_layout);
		// A click forwards the current h5Url only when both a listener and room info exist, but
		// the click event is reported in every case, with the host flag choosing between the two
		// role values.
		backgroundImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (entryClickListener != null) {
					FirstRechargeInfo info = roomInfo;
					if (info != null) {
						String str = info.h5Url;
						entryClickListener.onEntryClick(str);
					}
				}
				PlayerConfigManager.reportFirstChargeEvent(trackPage, trackRoomId, 20, 0, "", isHost ? 2 : 1, 2, 0);
			}
		});
	}

	public final boolean hasHours(long leftSeconds) {
		// Uses integer division, so 3599 s gives false and 3600 s gives true; this result chooses
		// both the text format and the tick interval.
		return leftSeconds / 3600 > 0;
	}

	public void setData(int mMinMipMapLevel, FirstRechargeInfo firstRechargeInfo, boolean shouldHideRoot, boolean isRefresh) {
		// Stored before the null check, so it affects later setVisibility calls even when the info
		// is null.
		hideRoot = shouldHideRoot;
		LogHelper.d("LuckyCardEntryView", "setData info = " + firstRechargeInfo);
		if (firstRechargeInfo == null) {
			return;
		}

		// Non-hosts with the setting off are hidden, and roomInfo keeps its older value.
		if (!isHost && !AccountManager2.INSTANCE.getSettings().isEnabled()) {
			updateVisibility(false);
			return;
		}

		roomInfo = firstRechargeInfo;

		// First loads report the activity; refreshes skip it.
		if (!isRefresh) {
			StatReporter.reportActivity(1768);
		}

		// Level 0 loads the remote box image with a local fallback; any other level uses a fixed
		// local drawable.
		if (mMinMipMapLevel == 0) {
			backgroundImage.loadImageWithCallback(roomInfo.boxImg, R.drawable.luckycard_first_icon, null);
		} else {
			backgroundImage.setImageResource(R.drawable.first_box_gold);
		}

		aniView.loadImageWithCallback(roomInfo.boxImg, R.drawable.luckycard_first_icon, null);

		// A first load checks whether the entry should show; a refresh passes false, which hides
		// the view.
		updateVisibility(!isRefresh);
		long leftTime = firstRechargeInfo.leftTime;

		if (hasHours(leftTime)) {
			countDownText.setText(formatCountDownHours(leftTime));
		} else {
			countDownText.setText(formatCountDownSeconds(leftTime));
		}

		// The old timer is cancelled before a new one starts, so only one timer ticks at a time.
		cancelCountDown();

		//每分钟倒计时
		if (hasHours(leftTime)) {
			// leftTime is in seconds, while the timer takes milliseconds.
			CountDownTimer2 countDownTimer3 = new CountDownTimer2(leftTime * 1000, 60 * 1000);
			countDownTimer = countDownTimer3;
			countDownTimer3.listener = new LuckyCardCountdownListener(this);
			countDownTimer3.start();
		} else {
			CountDownTimer2 countDownTimer2 = new CountDownTimer2(leftTime * 1000, 1 * 1000);
			countDownTimer = countDownTimer2;
			countDownTimer2.listener = new LuckyCardTimerListener(this);
			countDownTimer2.start();
		}
	}

	/**
	 * The entry is visible when a non-host has the setting enabled, or when the host has room info
	 * with time left; every other case, including a false argument, ends in GONE.
	 */
	public void updateVisibility(boolean needCheckTimer) {
		LogHelper.d("LuckyCardEntryView", "showOrHide " + needCheckTimer);
		LogHelper.d("LuckyCardEntryView", "showOrHide " + needCheckTimer + ", needCheckTimer = " + false);
		if (needCheckTimer) {
			boolean hasRes = false;
			if (!isHost && AccountManager2.INSTANCE.getSettings().isEnabled()) {
				hasRes = true;
			}
			if (hasRes) {
				setVisibility(VISIBLE);
				return;
			}
			if (isHost && roomInfo != null && roomInfo.leftTime > 0) {
				hasRes = true;
			}
			if (hasRes) {
				setVisibility(VISIBLE);
				return;
			}
		}
		setVisibility(GONE);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		cancelCountDown();
		mainHandler.removeCallbacksAndMessages(null);
	}

	public void setIsHost(boolean isHost) {
		this.isHost = isHost;
	}

	public void setOnEntryClickListener(EntryClickListener listener) {
		entryClickListener = listener;
	}

	@Override
	public void setVisibility(int visibility) {
		// The base call runs first, so getVisibility below already reflects the new value.
		super.setVisibility(visibility);
		if (visibility == View.VISIBLE) {
			// With hideRoot set, showing only reveals the root layout. Otherwise the root layout
			// is hidden and the animated view slides in from 400px to the left over 300ms, with
			// LuckyCardPulseListener receiving the animation callbacks.
			if (hideRoot) {
				if (rootLayout != null) {
					rootLayout.setVisibility(VISIBLE);
				}
			} else if (getVisibility() == View.VISIBLE) {
				TranslateAnimation slideIn = new TranslateAnimation(-400f, 0f, 0f, 0f);
				slideIn.setDuration(300);
				slideIn.setAnimationListener(
						new LuckyCardPulseListener(this));
				aniView.clearAnimation();
				aniView.setAnimation(slideIn);
				slideIn.startNow();
				rootLayout.setVisibility(View.GONE);
				aniView.setVisibility(View.VISIBLE);
			}

			// Reported on every call with VISIBLE, including repeated ones.
			PlayerConfigManager.reportFirstChargeEvent(trackPage, trackRoomId, 20, 0, "", isHost ? 2 : 1, 1, 0);
		} else {
			// Hiding stops both animations and drops any posted handler work.
			aniView.clearAnimation();
			rootLayout.clearAnimation();
			mainHandler.removeCallbacksAndMessages(null);
		}
	}

	public interface EntryClickListener {
		// receives the H5 page url of the current entry
		void onEntryClick(String url);
	}
}
