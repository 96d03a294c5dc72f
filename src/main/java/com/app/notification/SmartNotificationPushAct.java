/*
 * Settings page with two smart push switches. onCreate requests the user's on/off list through
 * ConverseMessageApi with SmartPushStatusCallback, hides the right and centre title views, and
 * wires the back area and both switch listeners. The switch listeners do nothing while settings is
 * null, and both go through isRapidClick. They then call toggleSwitch, which sends an on or off
 * request for the switch's flag. Each request gets a callback holding the activity and the clicked
 * image view.
 */
package com.app.notification;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.user.account.AccountManager2;
import com.app.view.BaseImageView;

import java.util.Calendar;

import app.notification.listener.ConverseMessageApi;
import app.notification.listener.ConverseSettingInfo;
import app.notification.listener.PushSwitchOffCallback;
import app.notification.listener.PushSwitchOnCallback;
import app.notification.listener.SmartPushStatusCallback;

import app.resources.ResourceProvider;

public class SmartNotificationPushAct extends BaseActivity {
    public ConverseSettingInfo settings;
    public BaseImageView twoSwitch;
    public BaseImageView oneSwitch;
    public static final int NO_FLAG = 0;
    /**
     * Shared by both switches; starting at 0 makes the first click never count as rapid.
     */
    public long lastClickTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_notification_setting_smart);
        ConverseMessageApi.requestHostOffOnList(AccountManager2.INSTANCE.getUserId(), new SmartPushStatusCallback(this));
        findViewById(R.id.title_right).setVisibility(View.GONE);
        findViewById(R.id.title_text).setVisibility(View.GONE);
        findViewById(R.id.title_text).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.title_left)).setText(ResourceProvider.getInstance().getString(R.string.notification_setting_title_smart));
        findViewById(R.id.left_area).setOnClickListener(new SmartNotificationPushAct$2(this));
        this.oneSwitch = (BaseImageView) findViewById(R.id.item_smart_one_switch);
        this.twoSwitch = (BaseImageView) findViewById(R.id.item_smart_two_switch);
        this.oneSwitch.setOnClickListener(new SmartNotificationPushAct$3(this));
        this.twoSwitch.setOnClickListener(new SmartNotificationPushAct$4(this));
        // Shown until SmartPushStatusCallback has the switch states (it dismisses it).
        showLoadingDialog();
    }

    // True when the previous click was less than a second ago
    public static boolean isRapidClick(SmartNotificationPushAct act) {
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        // The stamp is updated even on a rejected click. Example: clicks at t, t+600 and t+1200
        // are all within 1000 ms of the previous one, so the last two are both rejected.
        if (currentTimeMillis - act.lastClickTime < 1000) {
            act.lastClickTime = currentTimeMillis;
            return true;
        }
        act.lastClickTime = currentTimeMillis;
        return false;
    }

    /**
     * The switch image is not changed here; the view is passed to the on or off callback instead.
     */
    public static void toggleSwitch(SmartNotificationPushAct act, boolean turnOn, int flag, BaseImageView imageView) {
        if (turnOn) {
            ConverseMessageApi.setUserMessageOn(AccountManager2.INSTANCE.getUserId(), flag, null, new PushSwitchOnCallback(act, imageView));
        } else {
            // The off request passes null and two zeros besides the flag, unlike the on request.
            ConverseMessageApi.setUserMessageOff(AccountManager2.INSTANCE.getUserId(), flag, null, 0, 0, new PushSwitchOffCallback(act, imageView));
        }
    }
}
