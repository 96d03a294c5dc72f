/*
 * Lets the user pick, crop and upload a live-stream cover, and unlocks the start-live button once
 * an upload succeeds. A tap on the cover or the start button goes through a storage-permission
 * check to `startPicker`. The crop result comes back through `onPhotoCropped` or `onCompressed`
 * into `applyCoverUri`, which decodes the image, shows it and hands it to `coverUploader`.
 * `onUploadResult` posts message 1 or 2 to `handler`, which alone sets the shared `hasCover` flag
 * and restyles the button. `picker` must exist (`onCreate`) and `coverUploader` must exist
 * (`onViewCreated`) before a pick result arrives.
 */
package com.app.live.activity.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.jsbridge.StatReporter;
import app.context.AppState;
import app.startup.UploadAvatarPresenter;
import app.live.listener.UploadCoverShowAnim;
import app.live.listener.UploadCoverHideAnim;
import app.live.listener.UploadCoverAnimationListener;
import listener.UploadCoverBg2EndAnim;
import app.ui.toast.ToastUtils;
import app.resources.ResourceProvider;
import crop.CropCallback;
import crop.CropHelper;
import crop.CropMode;
import app.image3.ChatPhotoCropper;

import com.app.common.resource.LMBitmapHelper;
import com.app.live.activity.BaseActivity;
import com.app.live.activity.UpLiveActivity;
import com.app.livesdk.R;
import com.app.user.ToastManager;
import com.app.user.account.AccountManager2;
import com.app.user.fra.BaseFra;
import com.app.util.PermissionUtil;
import com.app.view.LMCommonImageView;
import com.ralviria.recordlib.service.util.LogHelper;

import org.hybridsquad.android.library.CropFrom;

public class UploadCoverFragment extends BaseFra implements CropCallback, View.OnClickListener, UploadAvatarPresenter.UploadView {

	/**
	 * Created in `onCreate` and reset before every pick. It is also handed to the crop helpers
	 * through `getCropper`.
	 */
	public ChatPhotoCropper picker;

	public LMCommonImageView coverImage;

	public TextView startLiveButton;

	public UploadAvatarPresenter coverUploader = null;

	/**
	 * Set only by `handler`. When true, the start button goes straight to the preview; when false,
	 * the start button reopens the picker.
	 */
	public boolean hasCover;

	/**
	 * Cast from the host in `onCreate`, so hosting this fragment in any other activity type throws
	 * `ClassCastException` there.
	 */
	public UpLiveActivity liveActivity;

	public View uploadTip;

	public View closeButton;

	/**
	 * Kept across view recreation: `onCreateView` inflates only when this is null, then rebinds
	 * the child views each time.
	 */
	public View rootView;

	@Override
	public void onCompressed(Uri uri) {
		applyCoverUri(uri);
	}

	/**
	 * In camera mode the cropped URI is ignored here, so the cover is applied only through
	 * `onCompressed`.
	 */
	@Override
	public void onPhotoCropped(Uri uri) {
		if (!picker.useCamera) {
			applyCoverUri(uri);
		}
	}

	public Activity getHostActivity() {
		return act;
	}

	/**
	 * Request code 2 ties this request to the branch in `onRequestPermissionsResult` that restarts
	 * the picker once access is granted.
	 */
	public final void checkPermissionAndPick() {
		StatReporter.reportActivity(131301);
		String[] permiss = PermissionUtil.storagePermissions;
		if (PermissionUtil.anyPermissionDenied(permiss)) {
			requestPermissions(permiss, 2);
		} else {
			startPicker();
		}
	}

	/**
	 * Does nothing when `picker` is null. `reset` clears the previous pick's settings before crop
	 * and camera mode are set again for this pick.
	 */
	public final void startPicker() {
		if (picker != null) {
			// 重置
			picker.reset();
			picker.cropping = true;// crop
			picker.useCamera = CropMode.useCamera();// camera
			Intent intent = CropHelper.buildPickIntent(picker);
			if (intent != null) {
				try {
					// Launched from the host activity with request code 129, not from this
					// fragment.
					liveActivity.startActivityForResult(intent, 129);
				} catch (final Exception e) {
					LogHelper.d("IMG_PICK", androidx.constraintlayout.core.widgets.analyzer.a_2.s(e,
							"UploadCoverFragment pickPicture e = ").append(e.toString()).toString());
					// A missing picker app or a null intent both end in showPickError, so the user
					// gets the same failure path either way.
					CropHelper.showPickError();
				}
			} else {
				CropHelper.showPickError();
			}
		}
	}

	/**
	 * Builds report values: `kid` is "1" or "0" from `hasCover`, and `userid2` is the user id with
	 * "&" replaced by "_" (for example "a&b" becomes "a_b"). The image appears in `coverImage`
	 * right away, before the upload result is known.
	 */
	public final void applyCoverUri(Uri imageUri) {
		String cancelFlag = "1";
		ContentValues values = new ContentValues();
		String _category = hasCover ? "1" : "0";
		if (!TextUtils.isEmpty(_category)) {
			_category = _category.replace("&", "_");
		}
		values.put("kid", _category);
		String _lable = AccountManager2.INSTANCE.getUserId();
		if (_lable == null) {
			_lable = "";
		} if (!TextUtils.isEmpty(_lable)) {
			_lable = _lable.replace("&", "_");
		}
		values.put("userid2", _lable);
		values.put("status", cancelFlag);
		Bitmap bitmap = LMBitmapHelper.decodeFromUri(imageUri);
		coverUploader.uploadAvatar(bitmap, null);
		coverImage.setImageBitmap(bitmap);
	}

	/**
	 * Result code 1 is success; any other value shows an error toast with code 327682 for 5000 ms,
	 * tappable to send feedback. The UI update runs later through `handler` rather than in this
	 * callback.
	 */
	@Override
	public void onUploadResult(int resultCode, Object data) {
		Message msg = handler.obtainMessage();
		int avatarOperationType = 2;
		if (resultCode == 1) {
			ContentValues values = new ContentValues();
			values.put("source", avatarOperationType);
			values.put("kid", 0);
			msg.what = 1;
			handler.sendMessage(msg);
		} else {
			ContentValues values = new ContentValues();
			values.put("source", avatarOperationType);
			values.put("kid", 1);
			int errorCode = 327682;

			SpannableStringBuilder text = ToastManager.buildErrorMessage(String.valueOf(errorCode), "unknown error");
			FragmentActivity fragmentAct = getActivity();
			if (fragmentAct != null) {
				ToastManager.getInstance().show(fragmentAct, text, 5000L, new UploadCoverFragment$2(this, text));
			}

			msg.what = 2;
			handler.sendMessage(msg);
		}
	}

	/**
	 * When no activity can handle the pick intent, it falls back to starting the crop helper
	 * directly.
	 */
	@Override
	public void handleIntent(Intent imageIntent, int requestCode) {
		try {
			startActivityForResult(imageIntent, requestCode);
		} catch (ActivityNotFoundException anfe) {
			CropHelper.startCrop(this, CropFrom.CropFromUpLive.getCropFrom());
		}
	}

	/**
	 * Routes upload outcomes to the UI. Messages that arrive after the activity is gone, finishing
	 * or destroyed are dropped, so no views are touched.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			BaseActivity act = (BaseActivity) getActivity();
			if (act == null || act.isFinishing() || act.destroyed) {
				return;
			}
			switch (msg.what) {
				// Codes 1 and 257 both mark a cover as present, hide the tip and open the preview.
				// Code 258 clears the flag but keeps the image; any other code, including 2 from
				// `onUploadResult`, also restores the placeholder icon.
				case 1:
					hasCover = true;
					updateStartButton(UploadCoverFragment.this, hasCover);
					uploadTip.setVisibility(View.INVISIBLE);
					liveActivity.showPrepareAndPreview();
					break;
				case 257:
					hasCover = true;
					updateStartButton(UploadCoverFragment.this, hasCover);
					uploadTip.setVisibility(View.INVISIBLE);
					liveActivity.showPrepareAndPreview();
					break;
				case 258:
					hasCover = false;
					updateStartButton(UploadCoverFragment.this, hasCover);
					ToastUtils.showText(liveActivity, ResourceProvider.getInstance().getString(R.string.set_cover_failed), 0);
					break;
				default:
					hasCover = false;
					updateStartButton(UploadCoverFragment.this, hasCover);
					coverImage.setImageResource(R.drawable.upload_icon);
					break;
			}

		}
	};

	/**
	 * These three animations are loaded in `onCreateView`, each with its own listener that holds
	 * this fragment.
	 */
	public Animation bg2AnimStart;

	public Animation bgAnimEnd;

	public Animation bg2AnimEnd;

	@Override
	public ChatPhotoCropper getCropper() {
		return picker;
	}

	@Override
	public boolean isShow() {
		// Requires `onCreateView` to have run, since `rootView` is null before that.
		return rootView.getVisibility() == View.VISIBLE;
	}

	@Override
	public void hideLoading2() {}

	@Override
	public void onClick(View v) {
		final int i = v.getId();
		if (i == R.id.edit_live_cover) {
			checkPermissionAndPick();
		} else if (i == R.id.img_close) {
			liveActivity.finish();
			StatReporter.reportActivity(131302);
		} else if (i == R.id.txt_video_start_live) {
			// Without a cover, the start button behaves like tapping the cover and opens the
			// picker.
			if (hasCover) {
				liveActivity.showPrepareAndPreview();
			} else {
				checkPermissionAndPick();
			}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Taken here, so `liveActivity` is valid from creation onward, for every click and handler
		// message.
		liveActivity = (UpLiveActivity) getActivity();
		picker = new ChatPhotoCropper(AppState.application);
		hasCover = false;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.layout_upload, null);
		}

		coverImage = (LMCommonImageView) rootView.findViewById(R.id.edit_live_cover);
		startLiveButton = (TextView) rootView.findViewById(R.id.txt_video_start_live);
		uploadTip = rootView.findViewById(R.id.upload_tip);
		closeButton = rootView.findViewById(R.id.img_close);
		startLiveButton.setOnClickListener(this);
		coverImage.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		// This first animation only gets a listener; it is not kept in a field.
		AnimationUtils.loadAnimation(AppState.application, R.anim.alpha_anim_prepare_bg)
				.setAnimationListener(new UploadCoverShowAnim(this));
		bg2AnimStart = AnimationUtils.loadAnimation(AppState.application, R.anim.alpha_anim_prepare_bg2);
		bg2AnimStart.setAnimationListener(new UploadCoverHideAnim(this));

		bgAnimEnd = AnimationUtils.loadAnimation(AppState.application, R.anim.alpha_anim_prepare_bg);
		bgAnimEnd.setAnimationListener(new UploadCoverAnimationListener(this));
		bg2AnimEnd = AnimationUtils.loadAnimation(AppState.application, R.anim.alpha_anim_prepare_bg2);
		bg2AnimEnd.setAnimationListener(new UploadCoverBg2EndAnim(this));
		return rootView;
	}

	/**
	 * Both branches set the same background; only the text colour differs between the enabled and
	 * disabled look.
	 */
	public static void updateStartButton(UploadCoverFragment fragment, boolean b) {
		if (b) {
			fragment.startLiveButton.setBackgroundResource(R.drawable.start_up_live_btn_selector);
			fragment.startLiveButton.setTextColor(ResourceProvider.getInstance().getColor(R.color.white));
		} else {
			fragment.startLiveButton.setBackgroundResource(R.drawable.start_up_live_btn_selector);
			fragment.startLiveButton.setTextColor(ResourceProvider.getInstance().getColor(R.color.cannot_up_live_color));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
			case 2:
				// Rechecks the real permission state instead of reading `grantResults`. A denial
				// shows the settings dialog with code 291.
				if (PermissionUtil.anyPermissionDenied(PermissionUtil.storagePermissions)) {
					PermissionUtil.showPermissionDeniedDialog(act, permissions, false, 291, null);
				} else {
					startPicker();
				}
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The uploader needs the activity, so it is created here. An upload that arrives before
		// this point would find `coverUploader` null.
		coverUploader = new UploadAvatarPresenter(getActivity(), this);
	}

	@Override
	public void onFailed(String message) {
		ContentValues values = new ContentValues();
		values.put("source", 2);
		values.put("kid", 3);
		// Flag 1 is passed as the toast duration, and the crop error message is appended to the
		// text.
		ToastUtils.showText(AppState.application, "Crop failed: " + message, 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		if (resultCode == Activity.RESULT_OK) {
			// Only a successful result is passed on to the crop helper, which later calls back
			// into the crop callbacks in this fragment.
			CropHelper.handleResult(requestCode, resultCode, result, this, CropFrom.CropFromUpLive.getCropFrom());
		} else {
			// For a cancelled or failed result, it builds the same report values as
			// `applyCoverUri`, but with status "2".
			ContentValues values = new ContentValues();
			String _category = hasCover ? "1" : "0";
			if (!TextUtils.isEmpty(_category)) {
				_category = _category.replace("&", "_");
			}
			values.put("kid", _category);
			String _lable = AccountManager2.INSTANCE.getUserId();
			if (_lable == null) {
				_lable = "";
			}
			if (!TextUtils.isEmpty(_lable)) {
				_lable = _lable.replace("&", "_");
			}
			values.put("userid2", _lable);
			String cancelFlag = "2";
			values.put("status", cancelFlag);
		}
		// Independent of `resultCode`: returning with request code 2 and storage access granted
		// restarts the picker.
		if (requestCode == 2 && !PermissionUtil.anyPermissionDenied(PermissionUtil.storagePermissions)) {
			startPicker();
		}
	}

	@Override
	public void onCancel() {
		ToastUtils.showText(AppState.application, "Crop canceled!", 1);
	}

}
