package com.app.letter.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.livesdk.R;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

import renvifen.AdminGuideViewListener;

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

    /**
     * Builds the guide on first use (its texts are filled by AdminGuideViewListener; every way it closes tells the
     * listener and drops the dialog, so the next show builds it again), as AdminMsgEditDialog does.
     */
    public void show() {
        if (dialog == null) {
            LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
            builder.id = "AdminGuide";
            builder.setContentLayoutSized(R.layout.dialog_admin_guide, -1, -2);
            builder.createListener = new AdminGuideViewListener(this);
            builder.cancelListener = new AdminGuideDismissListener(this);
            builder.destroyListener = new AdminGuideHideListener(this);
            builder.dismissListener = new AdminGuideCancelListener(this);
            builder.setCancelable(true);
            dialog = builder.build();
        }
        dialog.show();
    }

    @Override
    public void onClick(View v) {
    }

    public interface GuideListener {
        void onDialogClosed();
    }
}
