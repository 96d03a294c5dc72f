package com.app.game.pk.rendabex.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.livesdk.R;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

import app.rendabex.dialog.PlayAgainDialogCreateListener;

/**
 * The play-again prompt after a PK game (type 1) or the other side's play-again invite (type 2):
 * its views are bound by PlayAgainDialogCreateListener, its two buttons answer through
 * {@link #callback}, and the host's countdown shows on the title.
 */
public class RendaBexPlayAgainDialog implements View.OnClickListener {
    public final Context context;
    /** 1: play-again prompt, 2: play-again invite. */
    public final int dialogType;
    public PlayAgainCallback callback;
    public LMDialogItem dialog;

    public TextView titleView;
    public TextView disagreeView;
    public TextView againView;

    public RendaBexPlayAgainDialog(Context context, int dialogType, PlayAgainCallback callback) {
        this.context = context;
        this.dialogType = dialogType;
        this.callback = callback;
    }

    public void show() {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<LMDialogItem.BaseBuilder>(context);
        builder.id = "RendaBexPlayAgain";
        builder.setContentLayout(R.layout.dialog_rendabex_play_again);
        LMDialogItem.Builder dialogBuilder = new LMDialogItem.Builder(builder, 2);
        dialogBuilder.createListener = new PlayAgainDialogCreateListener(this);
        dialogBuilder.dismissListener = new PlayAgainDismissListener(this);
        dialogBuilder.cancelListener = new PlayAgainDestroyListener(this);
        dialogBuilder.destroyListener = new PlayAgainCancelListener(this);
        dialog = dialogBuilder.build();
        dialog.show();
    }

    /** Shows the seconds left to answer after the accept button's text. */
    public void updateCountDown(long seconds) {
        if (againView == null) {
            return;
        }
        int textRes = dialogType == 2 ? R.string.pk_again_invite_dialog_accept : R.string.pk_live_playagain_again;
        againView.setText(context.getString(textRes) + "(" + seconds + "s)");
    }

    /** Closes the dialog; its dismiss listener tells the callback. */
    public void dismissAndNotify() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            if (v == againView) {
                callback.onPlayAgainClick(true);
            } else if (v == disagreeView) {
                callback.onPlayAgainClick(false);
            }
        }
        dismissAndNotify();
    }

    /** Answers of the play-again dialog. */
    public interface PlayAgainCallback {
        /** A button was tapped: again (true) or not (false). */
        void onPlayAgainClick(boolean again);

        void onPlayAgainDismiss();
    }
}
