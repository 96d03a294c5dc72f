/*
 * First step of email binding: reads an address, checks its format locally and requests a
 * verification code for it. Text changes, the keyboard action and the back button go to helper
 * classes that get this fragment; confirm and clear-all clicks are handled here. Results go out
 * through listener, which the host must set before confirm does anything, and UI state changes are
 * posted to mBaseHandler.
 */
package com.app.user.account.social.view.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.account.bind.BindApi;
import app.resources.ResourceProvider;

import com.app.common.http.HttpManager;
import com.app.user.account.social.view.activity.EmailBindActivity;
import com.app.user.fra.BaseFra;
import com.app.user.login.view.ui.ActCustomTitleLayout;
import com.app.user.login.view.ui.EmailAutoCompleteTextView;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.europe.live.R;

import app.user.emailbind.EmailBackClickListener;
import app.user.emailbind.EmailEditorActionListener;
import app.user.emailbind.EmailSendResultCallback;
import app.user.emailbind.EmailTextWatcher;
import app.user.emailbind.EmailValidStateRunnable;
import app.user.emailbind.EmailWrongStateRunnable;

/**
 * The type Email bind inputemail frg.
 */
public class EmailBindInputemailFrg extends BaseFra {

	public static final int NONE = 0;

	public View rootView = null;

	public BaseImageView emailImg = null;

	public BaseImageView deleteAllBtn = null;

	public TextView lineView = null;

	public ActCustomTitleLayout titleLayout = null;

	public TextView confirmBtn = null;
	public EmailAutoCompleteTextView emailInput = null;
	public EmailBindActivity.BindStatusListener listener = null;
	
	public int retryCount = 0;
	public int errorCount = 0;
	/**
	 * Set true when confirm finds a badly formed address.
	 */
	public boolean formatError = false;
	
	/**
	 * Last address read on confirm; getCode sends this field to the server.
	 */
	public String email;
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = View.inflate(getActivity(), R.layout.fragment_email_bind_input_em, null);
		titleLayout = (ActCustomTitleLayout) rootView.findViewById(R.id.layout_title_email_bind);
		confirmBtn = (TextView) rootView.findViewById(R.id.email_bind_input_botton_btn);
		confirmBtn.setClickable(false);
		emailInput = (EmailAutoCompleteTextView) rootView.findViewById(R.id.edit_email_account_input);
		emailImg = (BaseImageView) rootView.findViewById(R.id.email_bind_email_img);
		lineView = (TextView) rootView.findViewById(R.id.email_bind_line);
		
		deleteAllBtn = (BaseImageView) rootView.findViewById(R.id.email_bind_delete_all);
		// Hidden at first, since the input starts empty.
		deleteAllBtn.setVisibility(View.GONE);

		titleLayout.applyTitleBack();
		titleLayout.applyTitleText();
		titleLayout.setTitleText(ResourceProvider.getInstance().getString(R.string.email_bind_input_e_title));
		titleLayout.setOnComponentClicked(new EmailBackClickListener(this));
		confirmBtn.setOnClickListener(clickListener);
		deleteAllBtn.setOnClickListener(clickListener);
		emailInput.addTextChangedListener(new EmailTextWatcher(this));
		emailInput.setOnEditorActionListener(new EmailEditorActionListener(this));
		
		return rootView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	public View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			int id = view.getId();
			if (id == R.id.email_bind_input_botton_btn) {
				if (listener == null) {
					return;
				}
				// A badly formed address reports E_FORMAT_ERROR and posts the wrong-state update
				// instead of sending any request.
				email = emailInput.getText().toString();
				if (!UserUtils.isValidEmail(email)) {
					// 邮箱格式错误
					formatError = true;
					listener.onStatusChanged(EmailBindActivity.BindStatus.E_FORMAT_ERROR);
					scheduleMaskState();
					return;
				}
				getCode(email);
			} else if (id == R.id.email_bind_delete_all) {
				// The valid-state update is posted with false even when listener is null, but the
				// text is emptied and E_DELET_ALL reported only when it is set.
				scheduleClear(EmailBindInputemailFrg.this, false);
				if (listener != null) {
					emailInput.setText("");
					listener.onStatusChanged(EmailBindActivity.BindStatus.E_DELET_ALL);
				}
			}
		}
	};


	void scheduleMaskState() {
		// Posted rather than run at once, so the update happens on the handler's thread after the
		// current click returns.
		mBaseHandler.post(new EmailWrongStateRunnable(this)); 
	}



	/**
	 * 获取验证码
	 */
	/* package */void getCode(final String email) {
		// Requires a live EmailBindActivity host and a listener; otherwise nothing is sent and no
		// loading dialog shows.
		if (listener == null || getActivity() == null || getActivity().isFinishing() || !(getActivity() instanceof EmailBindActivity)) {
			return;
		}
		((EmailBindActivity)getActivity()).showLoadingDialog();
		// The request uses the email field set by the confirm click, which holds the same value as
		// the parameter handed to the callback.
		final BindApi.GetCodeRequest request = new BindApi.GetCodeRequest(this.email, new EmailSendResultCallback(this, email));
		HttpManager.getInstance().sendMessage(request);
	}

	/**
	 * Static helper that posts the valid-state update with the given flag for the given fragment.
	 */
	public static void scheduleClear(EmailBindInputemailFrg frg, final boolean isInvalidEmail) {
		frg.mBaseHandler.post(new EmailValidStateRunnable(frg, isInvalidEmail)); 
	}

	/**
	 * Applies the same checks as the guard in getCode, for callers that must know whether results
	 * can still be shown.
	 */
	public boolean isActivityReady() {
		return getActivity() != null 
				&& getActivity() instanceof EmailBindActivity
				&& !getActivity().isFinishing() 
				&& listener != null;
	}
	
}
