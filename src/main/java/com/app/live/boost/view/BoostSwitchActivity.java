/*
 * Settings screen with two per-user switches, one for the boost invite dialog and one for its
 * floating form. Each click flips the in-memory flag, writes it to PrefsStore under the current
 * user id, swaps the icon between check_on and check_off, and reports a stat event with a separate
 * code for on and off. The starting state is read from the store once in onCreate and shown with
 * the same icons.
 */
package com.app.live.boost.view;

import android.os.Bundle;
import android.view.View;

import app.context.AppState;
import com.app.live.activity.BaseActivity;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import app.util2.PrefsStore;
import com.app.view.BaseImageView;
import app.jsbridge.StatReporter;

public class BoostSwitchActivity extends BaseActivity {
    public static final int defaultCode = 0;
    public BaseImageView switchIv;
    public BaseImageView smallSwitchIv;

    /**
     * Read only in onCreate, so later changes made by BoostInviteDialog, which writes the same
     * preference, show up only when this activity is created again.
     */
    public boolean boostOn;
    public boolean floatingOn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_boost_switch);

        BaseImageView imgLeft = (BaseImageView) findViewById(R.id.img_left);
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        switchIv = (BaseImageView) findViewById(R.id.boost_switch_iv);
        switchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boostOn = !boostOn;
                // Uses the same setter that BoostInviteDialog calls, so this switch and the
                // dialog's checkbox control one value.
                PrefsStore.getInstance(AppState.getContext()).setLetterBoostInviteDialogOpen(AccountManager2.INSTANCE.getUserId(), boostOn);
                if(boostOn){
                    switchIv.setImageResource(R.drawable.check_on);
                }else {
                    switchIv.setImageResource(R.drawable.check_off);
                }
                StatReporter.reportActivity(boostOn ? 152808 : 152809);
            }
        });

        smallSwitchIv = (BaseImageView) findViewById(R.id.boost_switch_small_iv);
        smallSwitchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatingOn = !floatingOn;
                PrefsStore prefsStore = PrefsStore.getInstance(AppState.getContext());
                String userId = AccountManager2.INSTANCE.getUserId();
                // The key is the user id followed by a fixed suffix, so each account keeps its own
                // value.
                prefsStore.setBoolean(userId + "_is_letter_boost_invite_dialog_floating_open", floatingOn);
                if(floatingOn){
                    smallSwitchIv.setImageResource(R.drawable.check_on);
                }else {
                    smallSwitchIv.setImageResource(R.drawable.check_off);
                }
                StatReporter.reportActivity(floatingOn ? 152810 : 152811);
            }
        });

        // The listeners are set above this, but clicks cannot be delivered until onCreate returns,
        // so the flags are loaded before any toggle.
        boostOn = PrefsStore.getInstance(AppState.getContext()).isLetterBoostInviteDialogOpen(AccountManager2.INSTANCE.getUserId());
        floatingOn = PrefsStore.getInstance(AppState.getContext()).isLetterBoostInviteFloatingOpen(AccountManager2.INSTANCE.getUserId());

        if(boostOn){
            switchIv.setImageResource(R.drawable.check_on);
        }else {
            switchIv.setImageResource(R.drawable.check_off);
        }

        if(floatingOn){
            smallSwitchIv.setImageResource(R.drawable.check_on);
        }else {
            smallSwitchIv.setImageResource(R.drawable.check_off);
        }

    }

}
