/*
 * Handles taps on a matchmaker invitation prompt. A tap on the nickname or avatar reports the
 * inviter's uid, with repeat taps debounced. Agree shows a success toast, reports agreement, then
 * dismisses the bottom dialog. Decline reports refusal and dismisses. The dialog field has to be
 * assigned before agree or decline is tapped, because onClick calls dismiss on it directly.
 */
package com.torrovex.video.chat.matchmaker.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import base.app.ui.dialog.BottomDialog;
import com.torrovex.video.chat.vcall.sevencontrol.PushTalkItem;

import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.user.view.RoundImageView;

public class MatchmakerAgreeDialog implements View.OnClickListener {

    public Context context;
    public BottomDialog dialog;
    public PushTalkItem invitation;
    public String targetUid = "";
    public RoundImageView avatar;
    public TextView nicknameText;
    public ImageView genderIcon;
    public Button agreeButton, declineButton;
    public InviteCallback callback;
    public Handler handler = new Handler(Looper.getMainLooper());
    public TextView levelText;
    public ImageView badgeIcon;
    public long lastClickTime;

    public MatchmakerAgreeDialog(Context context, PushTalkItem invitation, InviteCallback callback) {
        this.context = context;
        this.invitation = invitation;
        this.callback = callback;
        // invitation and its user must be non-null here, or the constructor throws. targetUid
        // keeps the uid read at construction, so later changes to the invitation are not seen.
        targetUid = this.invitation.user.uid;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.txt_nickname || id == R.id.img_user) {
            // isFastDoubleClick is given the last accepted click time. A rejected tap returns
            // before lastClickTime is updated, so the window is always measured from the last tap
            // that went through.
            if (CommonsSDK.isFastDoubleClick(lastClickTime)) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            callback.onClickUser(targetUid);
        } else if(id == R.id.btn_agree_invitation) {
            // Only profile taps are debounced; agree and decline are not. The toast is shown
            // before the callback runs.
            Toast.makeText(context, context.getString(R.string.matchmaker_invite_success), Toast.LENGTH_LONG).show();
            callback.onAgree();
            dialog.dismiss();
        } else if(id == R.id.btn_decline_invitation) {
            callback.onDecline();
            dialog.dismiss();
        }
    }

    public interface InviteCallback {
        void onClickUser(String uid);

        void onAgree();

        void onDecline();
    }
}
