/*
 * Full-screen confirmation dialog built on MemoryDialog. onCreate inflates its layout, stretches
 * the window to fill the screen over a transparent window background, looks up the text and image
 * views and attaches click handlers; the cancel text and close image both dismiss it. The caller's
 * ConfirmListener and Context are stored in public fields by the constructor.
 */
package com.app.live.boost.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.dialog3.MemoryDialog;

import com.app.livesdk.R;
import com.app.view.BaseImageView;

public class BoostVcallConfirmDialog extends MemoryDialog  {

    /**
     * Assigned in onCreate, so they stay null until the dialog is first created.
     */
    public TextView contentTv, okTv, cancelTv;
    public BaseImageView closeImg;
    public ConfirmListener listener;
    public Context context;

    public BoostVcallConfirmDialog(Context context,ConfirmListener listener) {
        // The fullscreenDialog style is applied here, before the window attributes are adjusted in
        // onCreate.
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
        setContentView(R.layout.dialog_boostvcall_confirm);
        Window window = getWindow();
        // getWindow can return null, so layout changes are skipped rather than dereferenced.
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            lp.x = 0;
            lp.y = 0;
            // A fully transparent window background leaves only the layout's own drawing visible.
            window.setBackgroundDrawable(new ColorDrawable(0));
            // Both dimensions fill the screen, so centering and the zero offsets only matter if a
            // style narrows the window.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }

        this.contentTv = findViewById(R.id.content_tv);
        // A TextView must be selected for a marquee to scroll, if its layout sets one.
        this.contentTv.setSelected(true);
        this.okTv = findViewById(R.id.ok_tv);
        this.okTv.setEnabled(true);
        this.cancelTv = findViewById(R.id.cancel_tv);
        this.closeImg = findViewById(R.id.img_close);
        this.contentTv.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {

                       }
                   });
        // Cancel and the close image share the same behaviour: plain dismissal.
        this.cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        this.closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        this.okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Gives the caller the dialog itself plus whether the user asked not to be asked again.
     */
    public interface ConfirmListener{
        void onConfirm(BoostVcallConfirmDialog dialog, boolean doNotAskAgain);
    }

}
