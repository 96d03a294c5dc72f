/*
 * Shows a team PK invite from another host as a dialog. createDialog builds the item, then
 * onCreate binds the inviter's avatar and name and starts a timer whose events go to
 * BrabeZaInviteCountdownCallback. That callback can read the accept switch through
 * isSwitchChecked, which stays false until onCreate has found the views. dismiss stops and drops
 * the timer before the dialog itself closes.
 */
package com.app.game.pk.rendabex_team.ui;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.app.game.pk.rendabex.data.RendaBexUserData;
import com.app.livesdk.R;
import com.app.view.LMCommonImageView;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;

import app.jsbridge.CountDownTimer2;

/**
 * A team PK invite from another host: the inviter's avatar and name, a switch to accept, and a
 * countdown (BrabeZaInviteCountdownCallback) that hands the switch to {@link #listener} when it
 * runs out.
 */
public class BrabeZaInviteDialog extends LMDialogProxy {
    /** Seconds the invite waits. */
    public static final int COUNTDOWN_SECONDS = 10;

    public final RendaBexUserData inviter;
    public InviteResultListener listener;
    public LMCommonImageView headImage;
    public TextView nameText;
    public SwitchCompat acceptSwitch;
    public TextView countdownText;
    public CountDownTimer2 timer;

    /**
     * The inviter may be null; onCreate then leaves the avatar and name as the layout has them.
     */
    public BrabeZaInviteDialog(@NonNull Context context, RendaBexUserData inviter, InviteResultListener listener) {
        super(context);
        this.inviter = inviter;
        this.listener = listener;
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
        builder.id = "BrabeZaInvite";
        builder.setContentLayoutSized(R.layout.dialog_brabeza_invite, -1, -2);
        return new LMDialogItem.Builder(builder, 2).build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        headImage = findViewById(R.id.brabeza_invite_head);
        nameText = findViewById(R.id.brabeza_invite_name);
        acceptSwitch = findViewById(R.id.brabeza_invite_switch);
        countdownText = findViewById(R.id.brabeza_invite_countdown);
        if (inviter != null) {
            headImage.loadImageWithListener(inviter.headUrl, R.drawable.default_icon, null);
            nameText.setText(inviter.nickname);
        }
        // COUNTDOWN_SECONDS * 1000L gives 10 * 1000 = 10000, with a step of 1000. The L suffix
        // keeps the product in long arithmetic. Each onCreate makes a new timer and replaces the
        // field.
        timer = new CountDownTimer2(COUNTDOWN_SECONDS * 1000L, 1000L);
        timer.listener = new BrabeZaInviteCountdownCallback(this);
        timer.start();
    }

    /** The accept switch's state; false before the views exist. */
    public Boolean isSwitchChecked() {
        // The null check comes first, so a call made before onCreate reads no view.
        return acceptSwitch != null && acceptSwitch.isChecked();
    }

    @Override
    public void dismiss() {
        // Cancelling before super.dismiss keeps the countdown from running on after the dialog
        // closes. Setting the field to null makes a second dismiss skip the cancel.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.dismiss();
    }

    /** Told of the invite's answer. */
    public interface InviteResultListener {
    }
}
