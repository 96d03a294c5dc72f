/*
 * Shows a full-screen dialog with a caller-chosen background colour, a close icon and an OK
 * button. The OK button and the back key both dismiss the dialog and then notify the
 * NoPermissionListener, through onOkClick and onBackClick in turn. The close icon only dismisses,
 * with no callback. The colour and listener are read in onCreate, so they must be passed in before
 * the dialog is first shown.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog3.MemoryDialog;
import com.app.livesdk.R;
import com.app.view.BaseImageView;

/**
 * 没有进入直播间权限弹框
 */

public class NoPermissionDialog extends MemoryDialog implements DialogInterface.OnKeyListener {
    public static final int DEFAULT_VALUE = 0;
    public Context context;
    public TextView okView;
    public NoPermissionListener listener;
    /**
     * Packed ARGB colour applied to the container in onCreate; 0 gives a fully transparent
     * container.
     */
    public int backgroundColor;

    
    public NoPermissionDialog(Context context, NoPermissionListener listener, int backgroundColor) {
        super(context, R.style.fullscreenDialog);
        this.context = context;
        this.listener = listener;
        this.backgroundColor = backgroundColor;
    }

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_no_permission);

        // The window can be null before it is attached, hence the check. Zeroing x and y with
        // centre gravity and MATCH_PARENT makes the window fill the screen. The transparent
        // drawable removes the default dialog frame, so only the container's own colour shows.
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

        LinearLayout ll = (LinearLayout) findViewById(R.id.ll_container);
        ll.setBackgroundColor(backgroundColor);
        
        okView = (TextView) findViewById(R.id.ok_tv);
        BaseImageView closeIv = (BaseImageView)findViewById(R.id.img_close);

        // Closing here does not reach the listener, unlike the OK button or the back key.
        closeIv.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                dismiss();
                
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before the callback, so the listener already sees a closed dialog.
                dismiss();
                if (listener != null) {
                    listener.onOkClick();
                }
            }
        });

        this.setOnKeyListener(this);
    }
    
    

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the default cancel handling does not also run;
        // any other key returns false and is handled normally.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                dismiss();
                if (listener != null) {
                    listener.onBackClick();
                }
                return true;
        }
        return false;
    }



    public static class NoPermissionExtra {
        
    }

    /**
     * Both methods are called only after the dialog has been dismissed.
     */
    public interface NoPermissionListener {
        void onBackClick();

        void onOkClick();
    }

}
