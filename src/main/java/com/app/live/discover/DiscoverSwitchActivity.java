/*
 * Shows one check icon for the current account's discover switch and flips it on each tap. Every
 * change is stored in PrefsStore under a key built from that account's user id.
 */
package com.app.live.discover;

import android.os.Bundle;
import android.view.View;

import app.context.AppState;
import app.util2.PrefsStore;
import com.app.live.activity.BaseActivity;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.view.BaseImageView;

/**
 * Settings screen with one per-user toggle: whether the discover page is on (opened from the
 * notification settings). Layout act_discover_switch.
 */
public class DiscoverSwitchActivity extends BaseActivity {
    public BaseImageView switchIv;
    public boolean discoverOn;

    /** The per-user preference key of the discover switch. */
    public static String prefKey(String userId) {
        // One key per account: user id 123 gives 123_is_discover_open, so another account reads
        // its own value.
        return userId + "_is_discover_open";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_discover_switch);

        BaseImageView imgLeft = (BaseImageView) findViewById(R.id.img_left);
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        switchIv = (BaseImageView) findViewById(R.id.iv_check);
        switchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                discoverOn = !discoverOn;
                // Written on every tap, with the user id read again at that moment.
                PrefsStore.getInstance(AppState.getContext()).setBoolean(prefKey(AccountManager2.INSTANCE.getUserId()), discoverOn);
                switchIv.setImageResource(discoverOn ? R.drawable.check_on : R.drawable.check_off);
            }
        });

        // A switch that was never stored reads as true, so it starts on.
        discoverOn = PrefsStore.getInstance(AppState.getContext()).getBoolean(prefKey(AccountManager2.INSTANCE.getUserId()), true);
        switchIv.setImageResource(discoverOn ? R.drawable.check_on : R.drawable.check_off);
    }
}
