/*
 * Shows a full-screen dialog that collects a password. The OK button starts disabled, and the
 * input has an InputEmptyWatcher attached that is built from this dialog. OK reads the trimmed
 * text, dismisses and passes the text to onOkClicked. Cancel and close first try to hide the soft
 * keyboard; if that hides it, the tap stops there and a second tap is needed to close. Cancel then
 * notifies onDismiss, while close reports nothing. The back key dismisses and calls onKeyBack.
 */
package com.app.live.activity.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog3.MemoryDialog;
import app.dialog4.InputEmptyWatcher;
import com.app.livesdk.R;
import com.app.view.BaseImageView;

public class PrivateLivePasswordDialog extends MemoryDialog implements DialogInterface.OnKeyListener {
    
    /**
     * Used only by hideKeyboard to look up the input method service.
     */
    public Context context;
    /**后退**/
    public TextView cancelView;
    
    /***确认****/
    public TextView okView;
    /** 取消提示**/
    public BaseImageView closeView;
    
    /**
     * Its text is trimmed before it is reported, so "  abc " is passed on as "abc".
     */
    public EditText passwordInput;
    
    public PasswordDialogListener listener;

    
    public PrivateLivePasswordDialog(Context context, PasswordDialogListener listener) {
        super(context, R.style.fullscreenDialog);
        this.listener = listener;
        this.context = context;

    }

    @Override
    public void dismiss() {
        super.dismiss();
        
    }

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privatelive_inputpass);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            lp.x = 0;
            lp.y = 0;
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }

        okView = (TextView) findViewById(R.id.ok_tv);
        // Nothing else in this class enables OK again; the watcher added below is given this
        // dialog.
        okView.setEnabled(false);

        cancelView = (TextView) findViewById(R.id.cancel_tv);
        closeView = (BaseImageView) findViewById(R.id.img_close);
        passwordInput = (EditText) findViewById(R.id.content_tv);
        LinearLayout mainLl = (LinearLayout) findViewById(R.id.ll_layout);

        // Setting a listener makes the panel clickable, so taps on it are consumed here and do
        // nothing.
        mainLl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });


        passwordInput.addTextChangedListener(new InputEmptyWatcher(this));

        cancelView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // A true result means the keyboard was open and has just been hidden, so this tap
                // only closes the keyboard.
                if(hideKeyboard(PrivateLivePasswordDialog.this, context)) {
                    return;
                }
                
                dismiss();
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same keyboard-first rule as cancel, but the listener is never told.
				if(hideKeyboard(PrivateLivePasswordDialog.this, context)) {
                    return;
                }
				
				dismiss();
			}
		});
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read before dismissing and then handed to the listener; an empty
                // input gives "".
                String password = passwordInput.getText().toString().trim();
                dismiss();
                if (listener != null) {
                    listener.onOkClicked(password);
                }
            }
        });

        this.setOnKeyListener(this);
    }
    /**
     * Returns false when nothing has focus, the context is null or no input method service is
     * found. Otherwise it returns the result of hideSoftInputFromWindow, which is true only when
     * the keyboard was showing and got hidden.
     */
    public static boolean hideKeyboard(PrivateLivePasswordDialog dialog,Context context) {
        boolean ret = false;
        View v = dialog.getCurrentFocus();

        if (v != null && context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                ret = imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }

        return ret;
    }
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The keyboard is not hidden first here. Returning true consumes the back key so the
        // default cancel does not also run.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                super.dismiss();
                if (listener != null) {
                    listener.onKeyBack();
                }
                return true;
        }
        return false;
    }

    /**
     * Each method matches one exit path: onOkClicked for OK, onDismiss for cancel and onKeyBack
     * for the back key. Closing with the icon calls none of them.
     */
    public interface PasswordDialogListener {
        void onOkClicked(String password);

        void onDismiss();

        void onKeyBack();
    }
    
    

}
