/*
 * Shows the screen a host sees after a live broadcast ends. onCreate reads the end reason, timing
 * and video data from the arguments. onViewCreated binds the views and picks a background. For
 * known error codes it then shows an error layout; otherwise it shows the normal layout and sends
 * a live-end request, whose result and retries go through a LiveEndResultCallback with a
 * worker-thread handler. Clicks open sharing, a next-broadcast time picker, the level page or a
 * VIP page. In onDestroy, startTime and a saved stayTime combine into a page-stay report, sent
 * with a report of whether the replay is kept.
 */
package com.app.live.activity.uplivend.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.support.AdStatistics;
import app.params.ParamEncoder;

import app.analytics.EventReporter;
import config.DebugConfig;
import app.jsbridge.StatReporter;
import app.config4.AppConfig;
import app.context.AppState;
import app.callback.DensityUtil;
import de.greenrobot.event.EventBus;
import app.holder2.IndexFlag;
import app.common.helper.AppHelper;
import app.user.callbacks.UiHelper;
import app.live.listener.LiveReportUtils;
import app.resources.ResourceProvider;
import app.config3.GiftServiceHolder;
import app.config3.SharedHolder;
import app.pay.CommonUtils2;
import app.live.uplivend.UpLiveEndCallback;
import app.live.uplivend.UpLiveEndClickListener;
import app.live.uplivend.UpLiveEndCountDownTimer;
import app.live.uplivend.UpLiveEndImageListener;
import app.ui.toast.ThreadUtils;
import app.ui.toast.ToastUtils;

import com.app.common.http.HttpManager;
import com.app.common.resource.LMBitmapHelper;
import com.app.live.activity.UpLiveActivity;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.dialog.datepicker.DateTimePickerDialog;
import com.app.live.activity.fragment.ShareBaseFragment;
import com.app.live.activity.uplivend.widget.UpLiveEndPagerView;
import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.notification.ActivityAct;
import com.app.user.account.AccountHelper;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.account.UserForbidBO;
import com.app.user.checkin.presenter.utils.CheckInUtil;
import com.app.user.login.view.ui.ForbidUserDialog;
import com.app.user.view.LevelView;
import com.app.view.BaseImageView;
import com.app.view.ServerFrescoImage;

import liveend.LiveEndRequest;
import liveend.LiveEndResultCallback;
import liveend.LiveEndRetryHandler;
import liveend.ShowableFragment;

import java.util.Objects;

public class NewUpLiveEndFragment extends ShareBaseFragment implements View.OnClickListener, ShowableFragment,
		CompoundButton.OnCheckedChangeListener {

	/**
	 * Set by showBlurBackground; onDestroy sets it to null 200 ms later if the activity is still
	 * alive and the bitmap is not recycled.
	 */
	public Bitmap blurredBitmap;
	public LevelView levelView;
	/**
	 * Bound to the main looper, so runnables posted here touch views on the UI thread whichever
	 * thread calls startCountdown.
	 */
	public Handler mainHandler = new Handler(Looper.getMainLooper());

	public View levelLayout;

	public View closeView;
	public View errorCloseView;

	public static int retryCount;

	public int videoType = 1;
	public int errorCode;
	public String errorMsg;
	public int sdkType;
	public int serverCode;
	public int liveTime;
	public UserForbidBO forbidInfo;
	public VideoDataInfo videoInfo;
	public UpLiveEndPagerView pagerView;
	public ServerFrescoImage birthdayBackground;
	public boolean isBirthday = false;
	public boolean isPrivateLive = false;
	public View backgroundView;
	public boolean isFirstShow = false;

	public TextView errorDescText;
	public CheckBox saveReplayCheckBox;
	public FrameLayout vipItem;

	public LiveEndResultCallback statusPresenter;

	public TextView currentLevelText;
	public TextView nextLevelText;
	/**
	 * Time spent on this page before a recreation, restored from the stay_time key and added to
	 * the current span in onDestroy.
	 */
	public long stayTime;
	/**
	 * Zero until onStart first sets it, and later onStart calls keep that first value.
	 */
	public long startTime;
	public View errorLayout;
	public View normalLayoutScroll;
	public TextView exProgressText;
	public TextView nextTimeTitle;
	public TextView nextStartUplive;
	public View guideTipImage;

	public int lastState;
	public BaseImageView videoEndBg;

	public UpLiveActivity activity;

	static {
		// Debug builds get 2 and all other builds get 9.
		retryCount = DebugConfig.sDebugEnabled?2:9;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast ties this fragment to UpLiveActivity, which later supplies the video id, vtype,
		// share count and finish.
		activity = (UpLiveActivity) getActivity();
		Bundle arguments = getArguments();
		if (arguments != null) {
			// Missing keys fall back to defaults: video type 1, error code 0 (which leads to the
			// normal layout in onViewCreated) and an empty message. The parcelables stay null.
			videoType = arguments.getInt("args_vtype", 1);
			errorCode = arguments.getInt("args_error", 0);
			errorMsg = arguments.getString("args_error_msg", "");
			sdkType = arguments.getInt("args_sdk_type", 0);
			serverCode = arguments.getInt("args_server_code", 0);
			liveTime = arguments.getInt("args_live_time", 0);
			forbidInfo = arguments.getParcelable("args_forbid_msg");
			videoInfo = arguments.getParcelable("args_video_info");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.layout_new_up_live_end_record, container, false);
		return rootView;
	}

	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		// Restores the stay time that onSaveInstanceState wrote before a recreation.
		if (savedInstanceState != null) {
			stayTime = savedInstanceState.getLong("stay_time");
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		pagerView = view.findViewById(R.id.new_uplive_end_pager_view);
		pagerView.setRadarAnimationEnd(new UpLiveEndCallback(this));
		if (pagerView != null) {
			ViewGroup.LayoutParams params = pagerView.getLayoutParams();
			// Example: on a 1080 px screen at density 3, 24 dp is 72 px, so width = 1080 - 144 =
			// 936 and height = (int)(936 * 1.07) = 1001.
			params.width = DensityUtil.getScreenWidth() - DensityUtil.dp2px(24f) * 2;
			// height follows the width at a fixed ratio
			params.height = (int) (params.width * 1.07);
		}

		errorDescText = (TextView) view.findViewById(R.id.txt_error_desc);

		videoEndBg = (BaseImageView) view.findViewById(R.id.video_end_bg);

		nextTimeTitle = (TextView) view.findViewById(R.id.new_uplive_end_next_time_title);
		nextStartUplive = (TextView) view.findViewById(R.id.new_uplive_end_next_start_uplive);

		normalLayoutScroll = view.findViewById(R.id.new_uplive_end_normal_layout_scroll);
		errorLayout = view.findViewById(R.id.new_uplive_end_error_layout);

		saveReplayCheckBox = (CheckBox) view.findViewById(R.id.new_uplive_end_save_replay_button);

		levelLayout = view.findViewById(R.id.new_uplive_end_level_layout);
		levelView = (LevelView) view.findViewById(R.id.new_uplive_end_level_view);
		currentLevelText = (TextView) view.findViewById(R.id.new_uplive_end_tv_current_level);
		exProgressText = (TextView) view.findViewById(R.id.new_uplive_end_ex_progress_text);
		nextLevelText = (TextView) view.findViewById(R.id.new_uplive_end_tv_next_level);
		guideTipImage = (View) view.findViewById(R.id.new_uplive_guide_tip_img);
		levelLayout.setOnClickListener(this);
		view.findViewById(R.id.new_uplive_end_next_layout).setOnClickListener(this);

		// Video type 11 gets no share button; other types open sharing through onClick.
		if (videoType == 11) {
			view.findViewById(R.id.new_uplive_end_share).setVisibility(View.GONE);
		} else {
			view.findViewById(R.id.new_uplive_end_share).setOnClickListener(this);
		}

		closeView = view.findViewById(R.id.new_uplive_end_close);
		// One listener class serves both close buttons, which pass 0 and 1 to tell them apart.
		closeView.setOnClickListener(new UpLiveEndClickListener(this, 0));
		errorCloseView = view.findViewById(R.id.new_uplive_end_error_close);
		errorCloseView.setOnClickListener(new UpLiveEndClickListener(this, 1));

		saveReplayCheckBox.setOnCheckedChangeListener(this);
		// Read before the user can touch the box, so the starting text color follows the box's
		// inflated checked state.
		boolean isTxtBlack = isSaveReplayOff();
		if (saveReplayCheckBox != null) {
			saveReplayCheckBox.setTextColor(Color.parseColor(isTxtBlack ? "#FFFFFFFF" : "#99ffffff"));
		}
		backgroundView = view.findViewById(R.id.view_background);
		birthdayBackground = (ServerFrescoImage) view.findViewById(R.id.view_birthday_background);
		vipItem = view.findViewById(R.id.vip_item);
		vipItem.setVisibility(View.GONE);
		vipItem.findViewById(R.id.record_vip_buy).setOnClickListener(this);
		vipItem.setOnClickListener(this);
		// The VIP banner appears only when the banner is enabled, video data is present and
		// neither isPvtStrict nor isVideoTypeEleven holds.
		if (isShowVipBanner() && videoInfo != null && !isVideoUnavailable()) {
			vipItem.setVisibility(View.VISIBLE);
		}

		// INVISIBLE hides the level and replay controls but keeps their space in the layout.
		if (isVideoUnavailable()) {
			levelLayout.setVisibility(View.INVISIBLE);
			saveReplayCheckBox.setVisibility(View.INVISIBLE);
		} else {
			saveReplayCheckBox.setVisibility(View.VISIBLE);
			levelLayout.setVisibility(View.VISIBLE);
		}

		// The birthday image is sized square to the screen width, for example 1080 x 1080 px on a
		// 1080 px wide screen.
		if (isBirthday) {
			backgroundView.setBackgroundResource(R.drawable.bg_uplive_end_brithday);
			birthdayBackground.setVisibility(View.VISIBLE);
			UiHelper.loadFrescoImage(birthdayBackground, 3, "bg_uplive_end_birthday.png",
					birthdayBackground.buildUrl("bg_uplive_end_birthday.png"));
			ViewGroup.LayoutParams params = birthdayBackground.getLayoutParams();
			params.width = DensityUtil.getScreenWidth();
			params.height = DensityUtil.getScreenWidth();
			birthdayBackground.setLayoutParams(params);
		} else {
			// 0xCC000000 is black at alpha 204 of 255, about 80% opaque.
			backgroundView.setBackgroundColor(0xCC000000);
			birthdayBackground.setVisibility(View.GONE);
		}
		CommonsSDK.loadImageDefault(AccountManager2.INSTANCE.getCurrentAccount().face, new UpLiveEndImageListener(this));

		// The presenter exists for every error code, but only the final branch gives it a video id
		// and a retry handler and sends the request.
		statusPresenter = new LiveEndResultCallback(this);
		int errorCodee = errorCode;
		// Both reports run for every end, error or not, with the raw error code and the activity's
		// video id.
		LiveReportUtils.reportErrorCode(errorCodee, activity.getVid());
		LiveReportUtils.reportSwitch(activity.getVid(), liveTime, videoType, sdkType, errorCodee, serverCode, errorMsg, 0, 4);
		// Codes 6, 2 and 15 share the network-error text; 7, 13 and 8 get the camera, device and
		// audio texts. Each shows the error layout, which also unchecks the replay box.
		if (errorCodee == 6 || errorCodee == 2 || errorCodee == 15) {
			errorDescText.setText(R.string.live_end_desc_error_net_error);
			errorDescText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			showErrorState(false);
		} else if (errorCodee == 7) {
			errorDescText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			errorDescText.setText(R.string.live_end_desc_error_camera_error);
			showErrorState(false);
		} else if (errorCodee == 13) {
			errorDescText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			errorDescText.setText(R.string.live_end_desc_error_device_low);
			showErrorState(false);
		} else if (errorCodee == 8) {
			errorDescText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			errorDescText.setText(R.string.live_end_desc_error_audio_error);
			showErrorState(false);
		} else if (errorCodee == 3) {
			showErrorState(false);
			if (isActivityAlive() && forbidInfo != null) {
				String errMsg = TextUtils.isEmpty(errorMsg) ? ResourceProvider.getInstance().getString(R.string.uplive_end_desc_error_deleted) : errorMsg;
				forbidInfo.reason = errMsg;
				int forbidType = forbidInfo.forbidType;
				if (forbidType <= 0) {
					forbidType = 3;
				}
				ForbidUserDialog dialog = new ForbidUserDialog(act, forbidInfo, forbidType);
				dialog.show();
			}
		} else {
			// Any other code, including the default 0, shows the normal layout, so the replay box
			// keeps its state when isSaveReplayOff is read below.
			showErrorState(true);
			if (statusPresenter != null) {
				String vid = activity.getVid();
				// delReplay is true when the replay box is unchecked, and the same flag goes into
				// the request.
				boolean saveReplayOff = isSaveReplayOff();
				statusPresenter.videoId = vid;
				statusPresenter.delReplay = saveReplayOff;
				// The retry handler runs on a worker-thread looper. Its first message, what = 1,
				// fires after 1000 ms, and lastRetryTime records when that sequence began.
				statusPresenter.retryHandler = new LiveEndRetryHandler(statusPresenter, ThreadUtils.getWorkerThread().getLooper());
				statusPresenter.retryHandler.sendEmptyMessageDelayed(1, 1000L);
				statusPresenter.lastRetryTime = System.currentTimeMillis();
				LiveEndRequest request = new LiveEndRequest(vid, saveReplayOff);
				request.setCallback(statusPresenter);
				HttpManager.getInstance().sendMessage(request);
			}
			// Account data is refreshed only on this normal-end path.
			AccountHelper.refreshAccountInfo(null, null);
		}
	}

	@Override
	public void onClick(View v) {

		// Source value appended to the VIP page URL in the VIP branch below.
		int vipFrom = 2006;

		if (v.getId() == R.id.new_uplive_end_share) {
			if (CommonsSDK.useAltShare()) {
				if (videoInfo != null) {
					String backUrl = AdStatistics.getShareString(6);
					if (TextUtils.isEmpty(backUrl)) {
						ParamEncoder.refresh();
					}
					GiftServiceHolder giftService = SharedHolder.getInstance().store;
					getActivity();
					Objects.requireNonNull(giftService);
				}
			} else {
				// The share count comes from the activity's imMachine and is 0 when that is null.
				LiveEndShareFragment fragment = LiveEndShareFragment.newInstance(activity, videoInfo,activity.imMachine!=null?activity.imMachine.shareCount:0);
				fragment.show(getFragmentManager(), "LiveEndShareFragment");
			}

		} else if (v.getId() == R.id.new_uplive_end_next_layout) {
			// The picker can be cancelled by back or an outside tap, and it reports a chosen time
			// to UpLiveEndCallback.
			DateTimePickerDialog dialog = new DateTimePickerDialog(activity);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setCancelable(true);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.currentDialog = dialog;
			dialog.setOnShowListener(dialog);
			dialog.pickListener = new UpLiveEndCallback(this);
			dialog.show();
		} else if (v.getId() == R.id.new_uplive_end_level_layout) {
			// Opens the class-level page for the current user, resets the cofig_class_level_change
			// setting to 0 and posts a check-in SUCCESS event on EventBus.
			StatReporter.reportActivity(1521);
			ActivityAct.launchWithTitle(getContext(), urls.ParamEncoder.getClassLevelUrl(AccountManager2.INSTANCE.getUserId()), "", true);
			Objects.requireNonNull(AppConfig.getInstance());
			AppHelper.saveIntSetting("cofig_class_level_change", 0);
			EventBus.getDefault().post(CheckInUtil.CheckInStatus.SUCCESS);
		} else if (v.getId() == R.id.record_vip_buy || v.getId() == R.id.vip_item) {
			AccountInfo info = AccountManager2.INSTANCE.getCurrentAccount();
			// Only accounts passing isNotVipBlack go on. They open the VIP page, if it has a URL,
			// with source 2006 appended, and the activity then finishes even when no URL was set.
			// Other accounts get a toast and the activity stays open.
			if (info.isNotVipBlack()) {
				if (info.vipLevelInfo != null && !TextUtils.isEmpty(info.vipLevelInfo.vipPageUrl)) {
					String url = ParamEncoder.appendSource(info.vipLevelInfo.vipPageUrl, vipFrom);
					ActivityAct.launchWithTitleBar(getActivity(), url, true);
				}
			} else {
				ToastUtils.showResource(getActivity(), R.string.vip_reseller_tip, Toast.LENGTH_SHORT);
				return;
			}
			activity.finish();
		}
	}

	public final boolean isVideoUnavailable() {
		// False when videoInfo is null, so missing video data never hides the level or replay
		// controls.
		return videoInfo != null && (videoInfo.isPvtStrict() || videoInfo.isVideoTypeEleven());
	}

	public boolean isSaveReplayOff() {
		// False until the box is bound, then true only while it is unchecked.
		return saveReplayCheckBox != null && !saveReplayCheckBox.isChecked();
	}

	/**
	 * The toast and a countdown timer built with 5000 and 1000 run on the main thread. The rating
	 * report runs on the caller's thread and sends an empty fraction when pagerView is null.
	 */
	public void startCountdown() {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				showNetErrorToast();
				new UpLiveEndCountDownTimer(NewUpLiveEndFragment.this, 5 * 1000, 5 * 200).start();
			}
		});
		AppHelper.reportRatingDialog((byte) 1, (byte) 0, (pagerView == null ? "" : pagerView.getFraction()));
	}

	public final void showNetErrorToast() {
		Toast toast = Toast.makeText(activity.getApplicationContext(), R.string.broadcaster_class_net_error, Toast.LENGTH_LONG);
		try {
			ToastUtils.hook(toast);
		} catch (Exception e) {
			// the toast is still shown without the hook
		}
		toast.show();
	}

	/**
	 * true gives the normal layout with the plain close button and reports 1. false gives the
	 * error layout with its own close button, reports 2 and unchecks the replay box, which fires
	 * onCheckedChanged if the box was checked. The views must already be bound by onViewCreated.
	 */
	public final void showErrorState(boolean isVideoSaveError) {
		final String message = "";
		if (isVideoSaveError) {

			errorLayout.setVisibility(View.GONE);
			errorCloseView.setVisibility(View.GONE);
			closeView.setVisibility(View.VISIBLE);
			normalLayoutScroll.setVisibility(View.VISIBLE);
			AppHelper.reportBroadcastEnd((short) 1, 0, activity.vtype + 0, isBirthday,
					(pagerView == null ? message : pagerView.getFraction()), activity);
		} else {
			AppHelper.reportBroadcastEnd((short) 2, 0, activity.vtype + 0, isBirthday,
					(pagerView == null ? message : pagerView.getFraction()), activity);
			errorLayout.setVisibility(View.VISIBLE);
			normalLayoutScroll.setVisibility(View.GONE);
			errorDescText.setVisibility(View.VISIBLE);
			errorCloseView.setVisibility(View.VISIBLE);
			closeView.setVisibility(View.GONE);
			saveReplayCheckBox.setChecked(false);
		}
	}

	public final void setNextBroadcastTime(String str) {

		// Each view is null-checked, so a call before onViewCreated changes nothing.
		if (nextTimeTitle != null) {
			nextTimeTitle.setText(ResourceProvider.getInstance().getString(R.string.other_page_next_broadcast));
		}

		if (nextStartUplive != null) {
			Drawable drawable = ContextCompat.getDrawable(AppState.application, R.drawable.others_page_live_clock_ico);
			nextStartUplive.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
			nextStartUplive.setText(str);
		}
	}

	/** The live end is reported when the host leaves while this page shows. */
	public boolean needReportEnd() {
		return isShow();
	}

	public boolean isShow() {
		// True only while the fragment is added, not hidden and its view is attached to the
		// window.
		return isVisible();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Reads the same stay_time key as onViewStateRestored, so stayTime ends with the same
		// value whichever runs.
		if (savedInstanceState != null) {
			stayTime = savedInstanceState.getLong("stay_time");
		}
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves only the time since this instance's startTime, for example 15000 when saved 15 s
		// after the first onStart.
		outState.putLong("stay_time", System.currentTimeMillis() - startTime);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Set only on the first start, so a stop and restart don't reset the span measured for
		// onDestroy.
		if (startTime <= 0) {
			startTime = System.currentTimeMillis();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Static helper that fades videoEndBg in over 200 ms from alpha 0. A non-null bitmap is
	 * blurred with fastBlur (5, true) and kept in blurredBitmap; a null one gives a plain black
	 * background instead.
	 */
	public static void showBlurBackground(final NewUpLiveEndFragment fragment, final Bitmap bitmap) {
		if (bitmap != null) {
			fragment.blurredBitmap = LMBitmapHelper.fastBlur(bitmap, 5, true);
			fragment.videoEndBg.setVisibility(View.VISIBLE);
			fragment.videoEndBg.setImageBitmap(fragment.blurredBitmap);
			fragment.videoEndBg.setAlpha(0.f);
			fragment.videoEndBg.animate().alpha(1f).setDuration(200).start();
		} else {
			fragment.videoEndBg.setVisibility(View.VISIBLE);
			fragment.videoEndBg.setBackgroundColor(Color.BLACK);
			fragment.videoEndBg.setAlpha(0.f);
			fragment.videoEndBg.animate().alpha(1f).setDuration(200).start();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (saveReplayCheckBox != null) {
			// Checked text is fully opaque white; unchecked text uses alpha 0x99, which is 153 of
			// 255, about 60% opaque.
			saveReplayCheckBox.setTextColor(Color.parseColor(isChecked ? "#FFFFFFFF" : "#99ffffff"));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// The bitmap reference is dropped 200 ms after destruction, and only while the activity is
		// still alive and the bitmap is not recycled.
		mainHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isActivityAlive()) {
					if (blurredBitmap != null && !blurredBitmap.isRecycled()) {
						blurredBitmap = null;
					}
				}
			}
		}, 200);

		if (statusPresenter != null) {
			Handler handler = statusPresenter.retryHandler;
			if (handler != null) {
				handler.removeCallbacks(null);
			}
		}
		EventBus.getDefault().post(new IndexFlag(lastState));
		// Total stay is this span plus the restored stayTime. For example, a restored 30000 ms
		// plus 10000 ms since startTime gives 40000, sent as an int length with page 115 and act
		// 4.
		long stayTime = System.currentTimeMillis() - startTime + this.stayTime;
		EventReporter reporter = CommonUtils2.newFlaggedParams("kewl_pagestay_length", false, true);
		String uid = AccountManager2.INSTANCE.getUserId();
		reporter.addParam("uid", uid == null ? "" : uid);
		reporter.params.put("page", (byte) 115);
		reporter.params.put("length", (int) stayTime);
		reporter.params.put("act", 4);
		reporter.report();

		// kid is 1 when the replay box is unchecked and 2 when it is checked. userid2 and liveid2
		// fall back to empty strings when unset.
		int kid = isSaveReplayOff() ? 1 : 2;
		AccountInfo currentAccount = AccountManager2.INSTANCE.getCurrentAccount();
		EventReporter reporter2 = new EventReporter("kewl_80008");
		reporter2.setTrackEnabled(true);
		reporter2.setBufferEnabled(false);
		String uid2 = currentAccount.uid;
		reporter2.addParam("userid2", TextUtils.isEmpty(uid2) ? "" : uid2);
		String videoId = currentAccount.videoId;
		reporter2.addParam("liveid2", TextUtils.isEmpty(videoId) ? "" : videoId);
		reporter2.params.put("kid", (byte) kid);
		int anchorLevel = currentAccount.anchorLevel;
		String level = String.valueOf(anchorLevel);
		reporter2.addParam("level", TextUtils.isEmpty(level) ? "" : level);
		reporter2.report();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
