/*
 * A dialog that builds, sizes and shows itself inside its constructor and offers two nickname
 * choices. Both buttons share one click listener, which reports the chosen option and then
 * dismisses the dialog. The callback is only checked for null and is never invoked. The account
 * snapshot is taken once, when the dialog is constructed.
 */
package com.app.user.login.view.ui;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.europe.live.R;

import app.callback.DensityUtil;
import app.dialog3.MemoryDialog;
import loginreport.ParamEncoder;

public class NicknameExistDialog extends MemoryDialog {
	
	public interface NicknameExistCallback{
		
	}
	
    public Context context = null;
    // 用户账户信息
    public AccountInfo accountInfo = null;
    
    public NicknameExistCallback callback=null;

    public NicknameExistDialog(Context _context, NicknameExistCallback listener) {
        super(_context);
        this.context = _context;
        // Takes a clone of the current account at construction time, so the manager must already
        // hold a current account when this dialog is created.
        accountInfo = AccountManager2.INSTANCE.getCurrentAccount().clone();
        callback=listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        this.setContentView(R.layout.dialog_nickname_exist);
		// Outside taps never close the dialog, so it ends through one of the two buttons or
		// through back.
		this.setCanceledOnTouchOutside(false);
    	
    	//dialog属性设置
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setBackgroundDrawableResource(R.drawable.bg_dialog_email_reset_password);
		// The box is a fixed 288 x 224 dp, converted to pixels for the device density.
		lp.width=DensityUtil.dpToPx(288);//设置宽度
		lp.height=DensityUtil.dpToPx(224);//设置高度		
		dialogWindow.setAttributes(lp);
        
    	View.OnClickListener clickListener=new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// With no callback the click is ignored entirely: nothing is reported and the
				// dialog stays open.
				if(callback==null)
					return;	
				switch (v.getId()) {
				case R.id.btn_edit_nickname:				
					ParamEncoder.reportLoginClick(18, 3);
					break;
				case R.id.btn_use_allocated_nickname:				
					ParamEncoder.reportLoginClick(18, 4);
					break;
				default:
					break;
				}
				// The isShowing guard keeps dismiss from running on a dialog that is already gone.
				if(isShowing())
					dismiss();				
			}
		};		
		
		((Button)findViewById(R.id.btn_use_allocated_nickname)).setOnClickListener(clickListener);
		((Button)findViewById(R.id.btn_edit_nickname)).setOnClickListener(clickListener);
		
        // Shows only when the context is an Activity that is not finishing; for any other context
        // the caller has to call show.
        if(context!=null && context instanceof Activity && !((Activity)context).isFinishing()){
        	if(!isShowing())
        		show();
        }
    }

}
