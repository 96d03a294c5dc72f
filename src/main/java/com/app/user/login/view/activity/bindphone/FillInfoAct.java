/*
 * Shows the profile step after phone binding: avatar, nickname, gender and birthday inputs, with a
 * next button and a server check that the nickname is not already taken. The listener classes in
 * this package keep a reference to the activity and read or write its public fields directly, so
 * those fields act as shared state. That state covers the tap flags, the debounce timestamp, the
 * validity flags, accountInfo and the dialogs. Every submission goes through submitInfo, whose
 * mode is carried by NicknameCheckCallback to NicknameCheckTask and decides how the reply is
 * handled. Back presses are ignored.
 */
package com.app.user.login.view.activity.bindphone;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.common.http.HttpManager;
import com.app.common.resource.LMBitmapHelper;
import com.app.live.activity.BaseActivity;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.account.NickNameExistRequest;
import com.app.user.login.presenter.ILoginRunner;
import com.app.user.login.view.activity.LoginBaseAct;
import com.app.user.login.view.ui.NicknameExistDialog;
import com.app.user.login.view.ui.RegisterBottomButton;
import com.app.user.login.view.ui.RegisterInvalidTipView;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.europe.live.R;

import app.analytics.AnalyticsUtils;
import avatar.AvatarState;
import app.context.AppState;
import app.login.bindphone.GenderCheckListener;
import app.login.bindphone.NicknameFocusListener;
import app.login.bindphone.NicknameTextWatcher;
import app.login.bindphone.SubmitEditorActionListener;
import app.util2.PrefsStore;
import app.resources.ResourceProvider;
import app.common.helper.AppHelper;
import app.startup.UploadAvatarPresenter;

import loginreport.ParamEncoder;

import app.image3.ChatPhotoCropper;
import crop.CropCallback;
import crop.CropHelper;

import org.hybridsquad.android.library.CropFrom;

public class FillInfoAct extends LoginBaseAct {
	/**
	 * These tap flags are reported in bind events as 1 when true and 2 when false.
	 */
	public boolean nicknameClicked;
	public boolean birthdayClicked;
	public boolean recommendClicked;
	/**
	 * These colors are shared with NicknameCheckTask: hint text, normal text, taken-nickname text,
	 * neutral underline and error underline.
	 */
	public static int hintColor = Color.parseColor("#FFB5B5B5");
	public static int textColor = Color.parseColor("#FF171717");
	public static int accentColor = Color.parseColor("#FF2266");
	public static int dividerColor = Color.parseColor("#FFE3E3E3");
	public static int errorColor = Color.parseColor("#FFFB533C");
	/**
	 * This flag is set while a mode 0 submission waits for its reply, and NicknameCheckTask clears
	 * it, so a second mode 0 call made before then is dropped.
	 */
	public boolean submitting;
	/**
	 * The ready, nameValid and birthdayValid flags gate the next button through updateNextButton.
	 * ready is set to true at the end of onCreate.
	 */
	public boolean ready;
	public boolean nameValid;
	public boolean birthdayValid;
	/**
	 * accountInfo is a clone of the current account. submitInfo fills it from the form and passes
	 * it to NickNameExistRequest.
	 */
	public AccountInfo accountInfo;
	public UploadAvatarPresenter avatarUploader;

	public RegisterBottomButton nextButton;
	public LMCommonImageView avatarView;
	public BaseImageView avatarPlusView;
	public EditText nameEdit;
	public TextView birthdayText;
	/**
	 * Holds the nickname-exists dialog opened by the next button, so a repeat tap can dismiss the
	 * old dialog before showing a new one.
	 */
	public NicknameExistDialog loadingDialog6;
	public ChatPhotoCropper photoSelector;

	/**
	 * Serves as the NicknameExistDialog callback and stores the dialog's cancelable flag and
	 * default text.
	 */
	public class DialogListener2 implements NicknameExistDialog.NicknameExistCallback {
		public final FillInfoAct fillInfoAct = FillInfoAct.this;
		public boolean cancelable;
		public String defaultText = "";

		public DialogListener2(boolean cancelable, String defaultText) {
			this.cancelable = cancelable;
			this.defaultText = defaultText;
		}
	}

	/**
	 * Starts this activity and stores the caller's source code in the intent under
	 * "LOGIN_PARAM_FROM".
	 */
	public static void launch(Context context, int from) {
		Intent intent = BaseActivity.newIntent(context, FillInfoAct.class);
		intent.putExtra("LOGIN_PARAM_FROM", from);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_fill_info);
		initParams();
		nicknameUnderline = findViewById(R.id.nickname_underline);
		recommendNameLayout = (View) this.findViewById(R.id.recommend_name_layout);
		recommendNameLayout.setOnClickListener(new FillInfoAct$2(this));
		invalidTipView = (RegisterInvalidTipView) this.findViewById(R.id.view_invalid_tip);
		avatarView = (LMCommonImageView) findViewById(R.id.add_avatar);
		avatarView.setOnClickListener(new FillInfoAct$3(this));
		avatarPlusView = (BaseImageView) findViewById(R.id.add_avatar_plus);
		nameEdit = (EditText) findViewById(R.id.txt_name);
		nameEdit.setOnClickListener(new FillInfoAct$4(this));
		nameEdit.addTextChangedListener(new NicknameTextWatcher(FillInfoAct.this));
		// Nicknames are capped at 20 units, where printable ASCII counts as 1 and any other
		// character as 2, so 20 Latin letters or 10 CJK characters fit.
		nameEdit.addTextChangedListener(new FillInfoAct.ByteLimitWatcher(20));
		nameEdit.setOnFocusChangeListener(new NicknameFocusListener(FillInfoAct.this));
		nameEdit.setOnEditorActionListener(new SubmitEditorActionListener(FillInfoAct.this));
		RadioGroup genderGroup = (RadioGroup) findViewById(R.id.layout_rb);
		genderGroup.setOnCheckedChangeListener(new GenderCheckListener(FillInfoAct.this));
		birthdayText = (TextView) findViewById(R.id.txt_birthday);
		birthdayText.setOnClickListener(new FillInfoAct$9(this));
		nextButton = this.findViewById(R.id.btn_next);
		nextButton.setBtnText(R.string.next);
		nextButton.setEnabled(true);
		nextButton.setOnClickListener(new FillInfoAct$10(this));
		accountInfo = AccountManager2.INSTANCE.getCurrentAccount().clone();
		// originalName is filled only when the account has both a suggested name and a nickname,
		// and the next button then skips the server check when the text still matches it.
		if (!TextUtils.isEmpty(accountInfo.suggestName) && !TextUtils.isEmpty(accountInfo.nickname)) {
			// 原始昵称，用于检验用户是否修改了昵称
			originalName = accountInfo.nickname;
		}
		// nameValid starts out true in both branches. Length and wording are checked by
		// NicknameValidator when next is tapped.
		if (!TextUtils.isEmpty(accountInfo.nickname)) {
			nameEdit.setText(accountInfo.nickname);
			nameValid = true;
		} else {
			nameEdit.setText(R.string.login_edit_profile_required);
			nameEdit.setTextColor(hintColor);
			nameValid = true;
		}
		birthdayText.setText(R.string.login_edit_profile_required);
		birthdayText.setTextColor(hintColor);
		// setBirthday replaces the placeholder with "1995-1-1" in the normal text color, so the
		// parse below reads 1995, 1 and 1 and sets valid to UserUtils.isAdult(1995, 1, 1).
		setBirthday(1995, 1, 1);
		String birthday = birthdayText.getText().toString().trim();
		boolean enabled = UserUtils.enabled;
		boolean valid = false;
		if (!TextUtils.isEmpty(birthday)) {
			// Any parse failure leaves valid false, which keeps the next button disabled.
			try {
				String[] temp = birthday.split("-");
				if (temp.length == 3) {
					valid = UserUtils.isAdult(
							Integer.parseInt(temp[0]),
							Integer.parseInt(temp[1]),
							Integer.parseInt(temp[2]));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		birthdayValid = valid;
		currentSex = accountInfo.sex;
		ready = true;
		updateNextButton();
		//录入页面展示埋点
		if (accountInfo != null) {
			ILoginRunner.LOGIN_TYPE type = accountInfo.loginType;
			// Reports bind event 2 for the screen being shown, with every tap and profile argument
			// set to 0.
			ParamEncoder.reportBindEvent(2, type.verified ? 1 : 3, app.params.ParamEncoder.encodeLoginType(type), 0, 0, 0, 0, 0);
		}
		addTouchableView(nameEdit);
		AnalyticsUtils.mapPlatformCode(AccountManager2.INSTANCE.getCurrentAccount().loginType.code);
		PrefsStore.getInstance(AppState.getContext()).isNewUser();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Decodes the picked image and hands it to the avatar uploader. Only the avatar click handler
	 * creates that uploader, so the handler must have run first. Verified login types also set
	 * AvatarState.avatarChanged.
	 */
	public static void setAvatarFromUri(FillInfoAct act, Uri selected) {
		Bitmap thumbnail = LMBitmapHelper.decodeFromUri(selected);
		if (act.accountInfo.loginType.verified) {
			AvatarState.avatarChanged = true;
		}
		act.avatarUploader.uploadAvatar(thumbnail, null);
	}


	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		//禁止用户返回。
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		// -1 is Activity.RESULT_OK, so cancelled or failed results are ignored.
		if (resultCode == -1) {
			if (CropHelper.isCropRequest(requestCode)) {
				CropHelper.handleResult(requestCode, resultCode, result,
						new CropCallback() {
							@Override
							public void onPhotoCropped(Uri selected) {
								setAvatarFromUri(FillInfoAct.this, selected);
							}

							@Override
							public void onCompressed(Uri selected) {
								// A saved crop is applied only while the picker dialog is closed,
								// avoiding a second upload alongside onPhotoCropped.
								if (photoSelector != null && !photoSelector.cropping) {
									setAvatarFromUri(FillInfoAct.this, selected);
								}
							}

							@Override
							public void onFailed(String errorMsg) {
							}

							@Override
							public void onCancel() {
							}

							@Override
							public Activity getActivity() {
								return FillInfoAct.this;
							}

							@Override
							public void handleIntent(Intent intent, int requesCode) {
								// If no app can handle the intent, the crop is restarted through
								// CropHelper.startCrop with the same source.
								try {
									startActivityForResult(intent, requesCode);
								} catch (ActivityNotFoundException notFoundException) {
									CropHelper.startCrop(this, CropFrom.CropFromFillInfo.getCropFrom());
								}
							}

							@Override
							public ChatPhotoCropper getCropper() {
								return FillInfoAct.this.photoSelector;
							}
						}
						, CropFrom.CropFromFillInfo.getCropFrom());
			}

		}
	}

	public int birthYear = 1990;
	public int birthMonth = 1;
	public int birthDay = 1;

	/**
	 * Stores the date as year-month-day without zero padding, for example 2001-3-7, which is the
	 * form onCreate splits on "-".
	 */
	public final void setBirthday(int birthYear, int birthMonth, int birthDay) {
		String birthdayTxt = String.format("%d-%d-%d", birthYear, birthMonth, birthDay);
		birthdayText.setText(birthdayTxt);
		birthdayText.setTextColor(textColor);
		this.birthYear = birthYear;
		this.birthMonth = birthMonth;
		this.birthDay = birthDay;
	}


	/**
	 * Shows the tip with clickable links enabled and a transparent highlight color, so tapping a
	 * link leaves no colored box.
	 */
	public final void showInvalidTip(String tip) {
		TextView tipTv = this.invalidTipView.getTipTv();
		tipTv.setText(tip);
		tipTv.setMovementMethod(LinkMovementMethod.getInstance());
		tipTv.setHighlightColor(ResourceProvider.getInstance().getColor(R.color.transparent));
		this.invalidTipView.setTipType(RegisterInvalidTipView.TipType.NORMAL);
		this.invalidTipView.show();
	}

	public String currentSex = "";
	public RegisterInvalidTipView invalidTipView;
	public View nicknameUnderline;
	public View recommendNameLayout;
	/**
	 * originalName stays empty unless onCreate sets it, and the next button compares the field
	 * text to it.
	 */
	public String originalName = "";

	/**
	 * Copies the form into accountInfo and sends a nickname-exists request whose reply comes back
	 * through NicknameCheckCallback. Mode 0 is guarded against overlapping calls by submitting.
	 * Mode 1 comes from the recommended-name tap and mode 2 from the next button.
	 */
	public final void submitInfo(int mode) {
		if (mode == 0) {
			if (submitting) return;
			submitting = true;
		}
		// Cleans the nickname in order: it trims whitespace, applies the ideographic-space trim,
		// turns newlines into spaces and then normalizes spacing.
		accountInfo.nickname = AppHelper.trimIdeographicSpaces(nameEdit.getText().toString().trim());
		accountInfo.nickname = accountInfo.nickname.replace('\n', ' ');
		accountInfo.nickname = AppHelper.normalizeSpaces(accountInfo.nickname);
		accountInfo.birthday = birthdayText.getText().toString();
		accountInfo.sex = currentSex;
		if (accountInfo.nickname == null) {
			String fallbackName = accountInfo.suggestName;
		}
		NicknameCheckCallback callback = new NicknameCheckCallback(this, mode);
		NickNameExistRequest request = new NickNameExistRequest(accountInfo, callback);
		HttpManager.getInstance().sendMessage(request);
	}

	/**
	 * The button is enabled only when ready, birthdayValid and nameValid are all true. Otherwise
	 * it is disabled.
	 */
	public final void updateNextButton() {
		if (ready && birthdayValid && nameValid) {
			nextButton.setEnabled(true);
		} else {
			nextButton.setEnabled(false);
		}
	}

	/**
	 * Caps the text using the unit count below. end holds the offset where the latest insertion
	 * ended, and onTextChanged sets it before afterTextChanged runs.
	 */
	public static class ByteLimitWatcher implements TextWatcher {
		public int end = 0;
		public int maxLen;

		public ByteLimitWatcher(int maxLen) {
			if (maxLen >= 0) {
				this.maxLen = maxLen;
			} else {
				this.maxLen = 0;
			}
		}

		/**
		 * For example, "ab中" counts 1 + 1 + 2 = 4.
		 */
		public int byteLength(CharSequence s) {
			int len = s.length();
			int byt_len = 0;
			char ghar;
			for (int i = 0; i < len; i++) {
				ghar = s.charAt(i);
				if (ghar >= ' ' && ghar <= '~')
					byt_len++;
				else
					byt_len = byt_len + 2;
			}
			return byt_len;
		}

		@Override
		public void afterTextChanged(Editable text) {
			// A paste that goes more than 10 units over the cap is cut back in a single delete
			// from index maxLen to the paste end. For example, with maxLen 20 a 40-character ASCII
			// paste ending at 40 is cut to 20 characters.
			if (byteLength(text) > maxLen + 10 && maxLen >= 0
					&& end >= 0
					&& maxLen < end
					&& end <= text.length()) {
				// 在粘贴上过长字符串时，一次性清除掉后面的字符
				text.delete(maxLen, end);
			}

			// This loop then removes one character at a time just before end until the count fits.
			// With maxLen 20, ten CJK characters (20 units) fit, but an eleventh (22 units) is
			// deleted. The loop stops if end reaches 0.
			while (byteLength(text) > maxLen && end > 0) {
				end--;
				text.delete(end, end + 1);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
		                              int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
		                          int count) {
			// Records the end offset of the inserted text for afterTextChanged.
			end = start + count;
		}
	}
}
