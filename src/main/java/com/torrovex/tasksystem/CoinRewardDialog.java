/*
 * Builds a title-less coin-reward dialog from its layout, with its own window animation. It
 * exposes the dialog, the reward text view and a handler for the context, so a caller can fill in
 * the amount, show the dialog and schedule a delayed action. Both the close button and the bottom
 * confirm button dismiss the dialog and clear the field.
 */
package com.torrovex.tasksystem;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.dialog3.MemoryDialog;
import app.common.helper.AppHelper;

import com.app.livesdk.R;

public class CoinRewardDialog {
    public Context context;
    public Handler handler;
    public Dialog dialog;
    public TextView rewardText;

    public CoinRewardDialog(Context ctx) {
        context = ctx;
        handler = AppHelper.getHandler(ctx);

        dialog = new MemoryDialog(context, R.style.taskDialogAnimationStyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.dialog_coin_animation);
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.task_dialog_coin_animation);

        // This may be null if the layout lacks the id, which is why TaskBaseActivity checks it
        // before setting text.
        rewardText = (TextView) dialog.findViewById(R.id.task_dialog_reward_coin);

        if (dialog != null) {
            View closeBtn = dialog.findViewById(R.id.task_dialog_title_close);
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                        // Clearing the field makes a second tap a no-op. It also lets callers that
                        // test dialog for null skip a dialog that is already gone.
                        dialog = null;
                    }
                }
            });
        }
        if (dialog != null) {
            View otherBtn = dialog.findViewById(R.id.task_dialog_bottom_confirm);
            otherBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                }
            });
        }
    }

}
