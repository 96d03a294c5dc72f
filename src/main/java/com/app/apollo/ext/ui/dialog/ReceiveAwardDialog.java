/*
 * Shows a ReachBean's rewards, title, content and button text in a dialog that cannot be
 * cancelled, hiding each part whose data is missing. Callers create it through the nested Builder,
 * which attaches the listener before show. createDialog picks the content width, onCreate fills
 * the views, and onClick closes the dialog for either the close icon or the receive button and
 * then tells the listener which one was tapped.
 */
package com.app.apollo.ext.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.app.apollo.ext.R;
import com.app.apollo.ext.bean.ReachBean;
import com.app.apollo.ext.ui.view.RewardLayout;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;

import app.callback.DensityUtil;

public class ReceiveAwardDialog extends LMDialogProxy implements View.OnClickListener {

    private ReachBean reachBean;
    private DialogListener listener;

    public ReceiveAwardDialog(Context context, ReachBean reach) {
        super(context);
        reachBean = reach;
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        // The width stays -2 in portrait and for a context that is not an Activity; only landscape
        // on an Activity gets a computed pixel width.
        int contentWidth = -2;
        if (context instanceof Activity) {
            Activity activity = (Activity)context;
            DisplayMetrics screenMetrics = new DisplayMetrics();
            // getRealMetrics reports the full display size, including areas taken by system bars.
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(screenMetrics);
            boolean portrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            if (!portrait) {
                // The width is 36 dp of margin on each side, capped at 300 dp. For example, if
                // dpToPx(36f) gives 108 and dpToPx(300f) gives 900, a 2400-pixel-wide screen
                // yields min(2400 - 216, 900) = 900.
                contentWidth = Math.min(screenMetrics.widthPixels - DensityUtil.dpToPx(36f) * 2, DensityUtil.dpToPx(300f));
            }
        }
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder(context);
        builder.id = "TaskAward";
        builder.setContentLayoutSized(R.layout.dialog_receive_award, contentWidth, -2);
        // Because it is not cancellable, the close icon and the receive button are the paths that
        // close it through onClick and reach the listener.
        builder.setCancelable(false);
        return builder.build();
    }

    @Override
    public void onCreate() {
        // The layout from createDialog exists by now, so findViewById can resolve the ids.
        initView();
    }

    /**
     * reachBean must be non-null here, since every branch reads it without a check.
     */
    private void initView() {
        RewardLayout rl = (RewardLayout) findViewById(R.id.reward_rl);
        TextView title = (TextView) findViewById(R.id.title_tv);
        TextView content = (TextView) findViewById(R.id.content_tv);
        TextView button = (TextView) findViewById(R.id.receive_tv);

        findViewById(R.id.close_iv).setOnClickListener(this);
        button.setOnClickListener(this);


        // A null or empty reward list hides the whole reward row instead of showing it empty.
        if (reachBean.getRewards() != null && reachBean.getRewards().size() > 0) {
            rl.addRewards(reachBean.getRewards());
        } else {
            rl.setVisibility(View.GONE);
        }

        if (reachBean.getTitle() != null) {
            title.setText(reachBean.getTitle());
        } else {
            title.setVisibility(View.GONE);
        }

        if (reachBean.getContent() != null) {
            content.setText(reachBean.getContent());
        } else {
            content.setVisibility(View.GONE);
        }

        if (reachBean.getButtonDesc() != null) {
            button.setText(reachBean.getButtonDesc());
        } else {
            // With no button text the receive button is hidden, so the close icon is the only way
            // out.
            button.setVisibility(View.GONE);
        }
    }

    /**
     * A null listener is allowed; onClick checks for it before each call.
     */
    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    /**
     * The constructor is private, so newInstance is the entry point. setDialogListener returns the
     * builder for chaining.
     */
    public static class Builder {
        private ReachBean reachBean;
        private Context context;
        private DialogListener dialogListener;

        private Builder(Context context, ReachBean reach) {
            this.context = context;
            reachBean = reach;
        }

        public static Builder newInstance(Context context, ReachBean reach) {
            return new Builder(context, reach);
        }

        /**
         * If setDialogListener was never called, the dialog gets a null listener and clicks only
         * close it.
         */
        public ReceiveAwardDialog build() {
            ReceiveAwardDialog receiveAwardDialog = new ReceiveAwardDialog(context, reachBean);
            receiveAwardDialog.setListener(dialogListener);
            return receiveAwardDialog;
        }

        public Builder setDialogListener(DialogListener dialogListener) {
            this.dialogListener = dialogListener;
            return this;
        }

    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the listener runs, so listener code sees it already
        // closed.
        if (v.getId() == R.id.close_iv) {
            dismiss();
            if (listener != null) {
                listener.dismiss();
            }
        } else if (v.getId() == R.id.receive_tv) {
            dismiss();
            if (listener != null) {
                listener.ok();
            }
        }
    }
}
