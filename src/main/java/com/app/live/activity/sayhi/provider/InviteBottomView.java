/*
 * Shows a bottom invite banner for one user: it fills the avatar and a formatted text from the
 * arguments and makes itself visible. It then posts a delayed hide on the caller's Handler and
 * reports an impression. The new-user button hides the banner, reports a click and sends a
 * new-user say-hi for that user. Views are looked up once in the constructor, and `showInviteView`
 * may be called repeatedly on the same instance.
 */
package com.app.live.activity.sayhi.provider;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import sayhi.SayhiManager;
import app.sayhi.SayhiTypeCallback;

import app.params.ParamEncoder;

import com.app.live.activity.sayhi.bean.NewUserInfo;
import com.app.live.activity.sayhi.bean.SayhiTypeInfo;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.view.LMCommonImageView;

import app.resources.ResourceProvider;

public class InviteBottomView extends ConstraintLayout {

    public LMCommonImageView headView;
    public TextView contentView;
    public TextView newUserView;

    public InviteBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Passing `this` as root attaches the inflated children to this layout, so the
        // `findViewById` calls below search them; a missing id leaves its field null, which is why
        // later code null-checks each view.
        LayoutInflater.from(context).inflate(R.layout.invite_bottom_view, this);
        headView = findViewById(R.id.invite_bottom_head);
        contentView = findViewById(R.id.invite_bottom_content);
        newUserView = findViewById(R.id.invite_bottom_newuser);
    }

    public void showInviteView(String targetUid, String uid, String uname, String face, Handler handler) {
        // A null `face` skips loading, so the avatar keeps whatever image an earlier call set.
        if (headView != null && face != null) {
            headView.loadImageWithCallback(face, R.drawable.default_icon, null);
        }
        // An empty `uname` leaves the previous text in place rather than clearing it.
        if (contentView != null && !ParamEncoder.isEmpty(uname)) {
            contentView.setText(ResourceProvider.getInstance().getString(R.string.invite_who_is_new, uname));
        }
        setVisibility(VISIBLE);
        // hide again after 20 seconds
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InviteBottomView.this.setVisibility(GONE);
            }
        }, 20 * 1000);

        // The final argument 2 is also used by the click report below, while the list row in
        // NewUserInProvider reports with 1.
        ParamEncoder.report(
                (byte)0x2,
                (byte)0x1,
                (byte)0x0,
                uid,
                targetUid,
                AccountManager2.INSTANCE.getUserId(),
                2
        );

        if (newUserView != null) {
            // The listener is replaced on every call, so a tap uses the uid, name and face
            // captured by the most recent `showInviteView`.
            newUserView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InviteBottomView.this.setVisibility(GONE);
                    NewUserInfo info = new NewUserInfo();
                    info.setUname(uname);
                    info.setUid(uid);
                    info.setFace(face);
                    ParamEncoder.report((byte) 2,
                            (byte) 2,
                            (byte) 5,
                            uid,
                            targetUid,
                            AccountManager2.INSTANCE.getUserId(),
                            2);
                    // The callback body is empty, so the send result is not reflected in this
                    // view.
                    SayhiManager.getInstance().sendNewUserSayhi(targetUid, info, new SayhiTypeCallback() {
                        @Override
                        public void onTypeLoaded(SayhiTypeInfo info, boolean fromNet) {

                        }
                    });
                }
            });
        }
    }


}
