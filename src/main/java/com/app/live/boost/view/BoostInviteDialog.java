/*
 * Shows a fixed-width invitation dialog for one BoostUserInfo that Back and outside taps cannot
 * close, and its layout and accept action depend on mode 1 or 2. onCreate binds and fills the
 * views. show starts an optional auto-dismiss timer on the main-thread handler, and dismiss
 * cancels that timer. The inviteTv selection is copied into the per-user invite-dialog-open
 * preference when the dialog opens, on each toggle and again on dismiss, so the state at close is
 * what stays stored. Accept can both open the live room and start an auto beam through the
 * callback, and neither path closes the dialog.
 */
package com.app.live.boost.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.context.AppState;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import app.util2.PrefsStore;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.lorbenix.lmdialogcomponent.DialogWindowHelper;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;
import com.app.live.boost.uplive.BoostInviteDialogCallback;
import app.boost.BoostUserInfo;
import app.callback.DensityUtil;
import app.legion2.DismissCallback;
import app.rendabex.dialog.ShowDispatchListener;
import app.resources.ResourceProvider;
import app.util4.ConfigHelper;

public class BoostInviteDialog extends LMDialogProxy implements View.OnClickListener {
    public BaseImageView closeIv;
    public TextView descView;
    public BoostUserInfo invitation;
    public TextView acceptView;
    public TextView inviteTv;
    public LMCommonImageView headView;
    public DialogCallback callback;
    /**
     * Main-looper handler used only for the delayed auto-dismiss; dismiss clears every message
     * posted to it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Mode 1 gives the fixed tip and the is_onepop-up delay. Mode 2 gives the invitation's own
     * text and avatar, the live-room jump on accept, the is_twopop-up delay and a saved show time.
     * Other values get no delay and no mode-specific accept action.
     */
    public int mode;

    public interface DialogCallback {
    }

    public BoostInviteDialog(@NonNull Context context, BoostUserInfo invitation, int mode) {
        this(context, invitation, mode, null);
    }

    public BoostInviteDialog(@NonNull Context context, BoostUserInfo invitation, int mode, DialogCallback callback) {
        super(context);
        this.invitation = invitation;
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder(context);
        builder.id = "BeamCallInvitePanel";
        builder.setContentLayout(R.layout.dialog_boost_invite);
        // Back presses and outside taps do not close the dialog; it closes through close_iv, the
        // timer or a caller's dismiss.
        builder.setCancelable(false);
        return builder.build();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Saves the checkbox state as it is at close, so inviteTv must already be bound by
        // onCreate when dismiss runs.
        PrefsStore.getInstance(AppState.getContext()).setLetterBoostInviteDialogOpen(AccountManager2.INSTANCE.getUserId(), inviteTv.isSelected());
        // Drops a pending auto-dismiss so it cannot fire later against a closed dialog.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        if (v == this.closeIv) {
            dismiss();
            if (this.callback != null) {
                //拒绝
            }
        } else if (v == this.acceptView) {
            // Accept does nothing without an invitation, because both actions need its vid.
            if (this.invitation == null) {
                return;
            }
            if (this.mode == 2) {
                ConfigHelper.openLive(v.getContext(), this.invitation.vid, 205);
                ConfigHelper.reportInviteAction(this.invitation.uid, this.invitation.vid, 11, 1);
            }
            if (this.callback != null) {
                String vid = this.invitation.vid;
                // Any non-null callback must be a BoostInviteDialogCallback, or this cast throws
                // ClassCastException.
                BoostInviteDialogCallback inviteCallback = (BoostInviteDialogCallback) this.callback;
                inviteCallback.manager.startAutoBeam(v.getContext(), vid, 2);
                ConfigHelper.reportInviteAction(inviteCallback.user.uid, vid, 10, 1);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((DialogWindowHelper) getDialogHelper()).setSize(DensityUtil.dp2px(303.0f), -2);
        this.headView = (LMCommonImageView) findViewById(R.id.iv_user_head);
        this.inviteTv = (TextView) findViewById(R.id.tv_boost_invite);
        // Each opening starts with the checkbox selected and writes true, so the preference is on
        // even if the user never touches it.
        this.inviteTv.setSelected(true);
        PrefsStore.getInstance(AppState.getContext()).setLetterBoostInviteDialogOpen(AccountManager2.INSTANCE.getUserId(), true);
        this.closeIv = (BaseImageView) findViewById(R.id.close_iv);
        this.descView = (TextView) findViewById(R.id.desc_tv);
        this.acceptView = (TextView) findViewById(R.id.accept_tv);
        this.closeIv.setOnClickListener(this);
        this.acceptView.setOnClickListener(this);
        this.inviteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the negated value before flipping the view, so the preference and the
                // view end up equal.
                PrefsStore.getInstance(AppState.getContext()).setLetterBoostInviteDialogOpen(AccountManager2.INSTANCE.getUserId(), !inviteTv.isSelected());
                inviteTv.setSelected(!inviteTv.isSelected());
            }
        });
        setOnCancelListener(new InviteDialogCancelListener(this));
        setOnDismissListener(new DismissCallback(this, 2));
        setOnShowListener(new ShowDispatchListener(this, 1));
        // Without an invitation the avatar, text and checkbox keep their layout defaults.
        if (this.invitation != null) {
            String desc;
            if (mode == 1) {
                // Mode 1 hides the checkbox, so it stays selected and dismiss stores true.
                inviteTv.setVisibility(View.GONE);
                desc = ResourceProvider.getInstance().getString(R.string.beam_boost_uplive_accept_invitation_tip);
                this.headView.setImageResource(R.drawable.icon_beam_im_one);
            }else {
                inviteTv.setVisibility(View.VISIBLE);
                this.headView.displayImage(this.invitation.face, R.drawable.icon_beam_im_one, null);
                desc = this.invitation.desc;
            }
            this.descView.setText(desc);
        }
    }

    @Override
    public void show() {
        super.show();
        int mode = this.mode;
        long delay = 0;
        if (mode == 1) {
            // The config value is in seconds; with the default 15 the delay is 15 * 1000 = 15000
            // ms.
            delay = ConfigHelper.getConfigInt("boost_pop-up_occasion", "is_onepop-up", 15) * 1000;
        } else if (mode == 2) {
            delay = ConfigHelper.getConfigInt("boost_pop-up_occasion", "is_twopop-up", 15) * 1000;
            PrefsStore prefsStore = PrefsStore.getInstance(AppState.getContext());
            long currentTimeMillis = System.currentTimeMillis();
            // The same key and time are written both through the editor and through putValue.
            prefsStore.editor.putLong("last_letter_boost_invite_dialog_show_time", currentTimeMillis);
            prefsStore.putValue("last_letter_boost_invite_dialog_show_time", currentTimeMillis);
        }

        // A config value of zero or less, or a mode other than 1 or 2, leaves the dialog open
        // until something else closes it.
        if (delay > 0) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips the dismiss when the dialog is no longer showing at the moment the
                    // timer fires.
                    if (isShow()) {
                        dismiss();
                    }
                }
            }, delay);
        }
    }

}
