/*
 * Wraps a MemoryDialog that asks for a password and starts a login with it. The constructor builds
 * the window and wires the close button, the password watcher and the login button, but it does
 * not show the dialog. Once a login starts, the loggingIn flag blocks both closing and a second
 * login tap, and the dialog stops being cancelable at the same point.
 */
package com.app.user.login.view.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.app.BloodEyeApplication;
import com.europe.live.R;

import app.callback.DensityUtil;
import app.dialog3.MemoryDialog;
import com.app.common.util.NetworkUtil;
import loginreport.ParamEncoder;
import app.login.callback.LoginMainPanelListener;
import app.user.callbacks.NetworkToastHelper;
import loginui.RegisterButtonWatcher;

public class VisitorLoginDialog {
	
	public MemoryDialog dialog;
	public Context context;
	public View progressView;
	
	public View closeButton;
	public EditText passwordEdit;
	public TextView loginButton;
	
	/**
	 * Set to true when a login request starts; while it is set, close and login taps are ignored.
	 */
	public boolean loggingIn = false;
	
	public VisitorLoginListener listener;
	
	public VisitorLoginDialog(Context context, VisitorLoginListener listener){		
		super();
		this.context=context;
		this.listener = listener;
		dialog=new MemoryDialog(context, R.style.anchorDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		View decorView = window.getDecorView();
		decorView.setPadding(0, 0, 0, 0);
		// Outside taps close the dialog until a login starts and setCancelable(false) turns that
		// off.
		dialog.setCanceledOnTouchOutside(true);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width=DensityUtil.dpToPx(288);
		lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
		// Width is 288 dp and height wraps the content; these attributes are applied before the
		// content view is set.
		dialog.onWindowAttributesChanged(lp);
		dialog.setContentView(R.layout.dialog_login_visitor);		
		
		closeButton = dialog.findViewById(R.id.img_close);
		closeButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(loggingIn)
					return;
				if(dialog==null||!dialog.isShowing())
					return;
				hideKeyboard();
				dialog.dismiss();
			}
		});
		
		passwordEdit = (EditText) dialog.findViewById(R.id.et_password);
		// The watcher gets this whole object, so it can reach loginButton, which starts disabled.
		passwordEdit.addTextChangedListener(new RegisterButtonWatcher(this));
		
		progressView = dialog.findViewById(R.id.progress_wait);
		loginButton = (TextView) dialog.findViewById(R.id.login_tv);
		loginButton.setEnabled(false);
		loginButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(loggingIn)
					return;
				
				// When offline, shows a toast and leaves all state untouched, so the user can tap
				// again.
				if(!NetworkUtil.isNetworkConnected()){
					NetworkToastHelper.showNetworkUnstable("VisitorLoginDialog");
					return;
				}		
				hideKeyboard();
				ParamEncoder.reportLoginClick(20, 6);
				progressView.setVisibility(View.VISIBLE);
				// The flag flips before the request is made, so a fast second tap sees loggingIn
				// and returns.
				loggingIn = true;
				dialog.setCancelable(false);
				
				// The listener must be a LoginMainPanelListener; the password text is passed
				// untrimmed.
				if(VisitorLoginDialog.this.listener!=null){
					((LoginMainPanelListener) VisitorLoginDialog.this.listener).activity.loginWithNewPassword(passwordEdit.getText().toString());
				}
			}
		});
	}
	
	/**
	 * Hides the soft keyboard using the focused view's window token, and does nothing if no view
	 * has focus or the input service is missing.
	 */
	public final void hideKeyboard(){
        View focusView = dialog.getCurrentFocus();  
		if(focusView==null)
			return;
        InputMethodManager m = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(m==null)
        	return;        
        m.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
	}
		
	public boolean isDialogShowing(){
		// Returns false when no dialog exists.
		if(dialog==null)
			return false;
		else
			return dialog.isShowing();
	}
	
	
	public interface VisitorLoginListener{
	}
	
}
