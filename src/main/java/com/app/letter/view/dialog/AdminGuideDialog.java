package com.app.letter.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorbenix.lmdialogcomponent.LMDialogItem;

/**
 * Guide dialog holding its context, listener and whether the admin button should appear; clicks
 * currently do nothing.
 */
public class AdminGuideDialog implements View.OnClickListener {
    public Context context;
    public LMDialogItem dialog;
    public GuideListener listener;
    public boolean showAdmin;

    public TextView titleView;
    public TextView guideTv;
    public TextView cancelView;

    public AdminGuideDialog(Context ctx, boolean showBtn, GuideListener l) {
        context = ctx;
        showAdmin = showBtn;
        listener = l;
    }

    @Override
    public void onClick(View v) {
    }

    public interface GuideListener {
        void onDialogClosed();
    }
}
