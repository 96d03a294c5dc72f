/*
 * Screen that shows the platform notification settings layout under a custom title bar. The static
 * start method builds the launch intent through BaseActivity and starts it from any Context.
 * onCreate inflates the layout first, because the title bar is looked up with findViewById and
 * only exists once setContentView has run.
 */
package com.app.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import shared.base.notification.TitleClickListener;

import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.user.login.view.ui.ActCustomTitleLayout;

public class PlatformNotificationSettingAct extends BaseActivity {

    public ActCustomTitleLayout titleLayout;

    static public void start(Context activity) {
        // A null context returns without launching, and a null intent from newIntent is skipped
        // the same way.
        if (activity == null) {
            return;
        }
        Intent intent = BaseActivity.newIntent(activity, PlatformNotificationSettingAct.class);
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_notification_setting_platform);

        titleLayout = (ActCustomTitleLayout) findViewById(R.id.layout_title);
        titleLayout.applyTitleBack().applyTitleText().setTitleText(getString(R.string.notification_setting_title_platform));
        titleLayout.setOnComponentClicked(new TitleClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
