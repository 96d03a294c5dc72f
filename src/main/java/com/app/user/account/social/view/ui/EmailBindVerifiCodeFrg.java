/*
 * Second step of email binding: shows the address from EmailBindActivity.currentInput, takes a
 * six-digit code, submits it with the address, and offers a resend after a 60-second countdown. A
 * java.util.Timer fires once a second on its own thread and posts each tick to mBaseHandler, so
 * countdown and resendBtn change on the handler's thread. Requests go through HttpManager with
 * callback classes that get this fragment. Without listener, verify does nothing and a resend
 * click restarts the countdown and clears the input but skips the request.
 */
package com.app.user.account.social.view.ui;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.account.bind.BindApi;
import app.resources.ResourceProvider;

import com.app.common.http.HttpManager;
import com.app.live.activity.BaseActivity;
import com.app.user.account.social.view.activity.EmailBindActivity;
import com.app.user.fra.BaseFra;
import com.app.user.login.view.ui.ActCustomTitleLayout;
import com.app.view.BaseImageView;
import com.europe.live.R;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import app.user.emailbind.ResendResultCallback;
import app.user.emailbind.VerifyBackClickListener;
import app.user.emailbind.VerifyBindResultCallback;
import app.user.emailbind.VerifyCodeIncompleteRunnable;
import app.user.emailbind.VerifyCodeTextWatcher;
import app.user.emailbind.VerifyEditorActionListener;

/**
 * The type Email bind verifi code frg.
 */
public class EmailBindVerifiCodeFrg extends BaseFra {

	public static final int NONE = 0;

	public View rootView = null;
	public ActCustomTitleLayout titleLayout = null;
	public BaseImageView emailImg = null;
	public TextView verifyBtn = null;
	public TextView resendBtn= null;
	public EditText codeInput = null;
	public TextView emailAddrView = null;
	
	public EmailBindActivity.BindStatusListener listener = null;

	public String email = "";
	public String code = "";
	/**
	 * Seconds left before resend is allowed; reset to 60 on every start.
	 */
	public int countdown = 60;
	/**
	 * Set to null once the countdown reaches zero.
	 */
	public Timer resendTimer;
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = View.inflate(getActivity(), R.layout.fragment_email_bind_verifi_code, null);
		this.titleLayout = (ActCustomTitleLayout) rootView.findViewById(R.id.layout_title_email_verifi);
		this.emailImg = (BaseImageView) rootView.findViewById(R.id.email_verifi_email_img);
		this.verifyBtn = (TextView) rootView.findViewById(R.id.email_verifi_botton_btn);
		this.resendBtn = (TextView) rootView.findViewById(R.id.email_verifi_resend);
		this.codeInput = (EditText) rootView.findViewById(R.id.email_verifi_editer);
		this.emailAddrView = (TextView) rootView.findViewById(R.id.email_verifi_e_adr);
		// With no live activity, email stays the empty string; the cast requires the host to be
		// EmailBindActivity.
		if (getActivity() != null && !getActivity().isFinishing()) {
			email = ((EmailBindActivity)getActivity()).currentInput;
		}
		this.emailAddrView.setText(email);
		
		titleLayout.applyTitleBack();
		titleLayout.applyTitleText();
		titleLayout.setTitleText(ResourceProvider.getInstance().getString(R.string.email_bind_verification_title));
		titleLayout.setOnComponentClicked(new VerifyBackClickListener(this));
		verifyBtn.setOnClickListener(clickListener);
		
		// Caps the field at six characters, matching the length the verify click requires.
		InputFilter[] filters = {new InputFilter.LengthFilter(6)};
		codeInput.setFilters(filters);
		codeInput.setOnEditorActionListener(new VerifyEditorActionListener(this));
		codeInput.addTextChangedListener(new VerifyCodeTextWatcher(this));
		resendBtn.setOnClickListener(clickListener);

		// Started as the view is built, so resend stays disabled for the first 60 seconds.
		startResendCountdown();
		return rootView;
	}

	


	public View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			int id = view.getId();
			if (id == R.id.email_verifi_botton_btn) {
				if (listener == null) {
					return;
				}
				
				code = codeInput.getText().toString();
				// Needs exactly six digits: "123456" passes, "12a456" fails the pattern and
				// "12345" fails the length, each showing the error and reporting
				// E_VERIFICODE_ERROR.
				if (!(code.length() == 6 && Pattern.compile("[0-9]*").matcher(code).matches())) {
					postVerifyError(EmailBindVerifiCodeFrg.this);
					listener.onStatusChanged(EmailBindActivity.BindStatus.E_VERIFICODE_ERROR);
					return;
				}
				
				sendBindRequest(email, code);
			} else if (id == R.id.email_verifi_resend) {
				// The countdown restarts before the request, so resend is disabled even when the
				// request is skipped.
				startResendCountdown();
				codeInput.setText("");
				// 重新获取
				sendCodeGetRequest(email);
			}
		}
	};

	public final void startResendCountdown() {
		resendBtn.setClickable(false);
		countdown = 60;
		resendTimer = new Timer("RESEND_COUNT_DOWN");
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				// TimerTask runs on the timer's thread, so the view and countdown changes are
				// posted to the handler.
				mBaseHandler.post(new Runnable() {
					@Override
					public void run() {
						// cancel stops later ticks only; the rest of this tick still runs.
						boolean enter = getActivity() != null && !getActivity().isFinishing();
						if (!enter) {
							// 页面已关闭时停止计时
							resendTimer.cancel();
						}
						// With a start at 60, the tick at 0 s shows "60s", the tick at 59 s shows
						// "1s" and leaves 0, and the tick at 60 s re-enables the button, resets
						// its text and stops the timer.
						if (countdown <= 0) {
							resendBtn.setClickable(true);
							androidx.constraintlayout.core.widgets.analyzer.a_2.z(R.string.email_verifi_resend, resendBtn);
							if (resendTimer != null) {
								resendTimer.cancel();
								resendTimer = null;
							}
						} else {
							resendBtn.setText(String.valueOf(countdown) + "s");
							countdown--;
						}
					}
				});
			}
		};
		// First tick fires at once, then every 1000 ms.
		resendTimer.scheduleAtFixedRate(timerTask, 0, 1000L);
	}
	
	/**
	 * 提交
	 */
	/* package */void sendBindRequest(final String email, final String code) {
		// Same guard as the other request methods: no listener or no live EmailBindActivity host
		// means no request and no loading dialog.
		if (listener == null || getActivity() == null || getActivity().isFinishing() || !(getActivity() instanceof EmailBindActivity)) {
			return;
		}
		BaseActivity activity = ((BaseActivity) getActivity());
		activity.showLoadingDialog();
		// The activity goes to the callback with the fragment, so the result path can reach both.
		BindApi.CheckCodeRequest request = new BindApi.CheckCodeRequest(email, code, new VerifyBindResultCallback(this, activity));
		HttpManager.getInstance().sendMessage(request);
	}

	/* package */void sendCodeGetRequest(final String email) {
		if (listener == null || getActivity() == null || getActivity().isFinishing() || !(getActivity() instanceof EmailBindActivity)) {
			return;
		}
		final EmailBindActivity activity = ((EmailBindActivity) getActivity());
		activity.showLoadingDialog();
		// Requests a new code for the same address shown on screen, with its own result callback.
		BindApi.GetCodeRequest request = new BindApi.GetCodeRequest(email, new ResendResultCallback(this));
		HttpManager.getInstance().sendMessage(request);
	}

	/**
	 * Posts the incomplete-code update to the fragment's handler so it runs after the current
	 * click returns.
	 */
	public static void postVerifyError(EmailBindVerifiCodeFrg frg) {
		frg.mBaseHandler.post(new VerifyCodeIncompleteRunnable(frg)); 
	}
	
}
