/*
 * Shows a single on/off switch for like-count push notifications on the user's feed posts. The
 * switch starts from a per-user boolean preference that defaults to off. Tapping it shows a
 * loading dialog and posts the "feed_push_like" switch to the server. The result goes to a
 * DynamicNotificationToggleCallback that holds this activity.
 */
package com.app.notification;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.user.account.AccountManager2;

import app.context.AppState;
import app.notification.listener.DynamicNotificationToggleCallback;
import app.util2.PrefsStore;
import app.resources.ResourceProvider;
import app.push.config.UserSwitchConfigSync;

public class NotificationDynamicAct extends BaseActivity {

    public static final int INITIAL_VALUE = 0;
    public ImageView switchImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_dynamic_notice_switch);

        findViewById(R.id.title_right).setVisibility(View.GONE);
        findViewById(R.id.title_text).setVisibility(View.GONE);

        findViewById(R.id.title_text).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.title_left)).setText(ResourceProvider.getInstance().getString(R.string.dynamic_notice_setting));
        findViewById(R.id.left_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        switchImage = (ImageView) findViewById(R.id.boost_switch_iv);
        // The preference key is prefixed with the current user id, so each account on the device
        // keeps its own switch state.
        boolean isOn = PrefsStore.getInstance(AppState.application).getBoolean(AccountManager2.INSTANCE.getUserId() + "_dynamic_like_count_push_switch", false);
        switchImage.setSelected(isOn);
        switchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click never changes the switch's selected state itself; the visible state
                // changes only through whatever the callback does with this activity.
                showLoadingDialog();
                UserSwitchConfigSync.postRequest("feed_push_like",
                        new DynamicNotificationToggleCallback(NotificationDynamicAct.this));
            }
        });
    }
}
