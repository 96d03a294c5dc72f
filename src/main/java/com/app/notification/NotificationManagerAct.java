/*
 * Shows and changes the user-message notification flag. onCreate fills the switch and the banner
 * from the stored preference, then asks the server for the current list through
 * ManagerResultCallback, which is given this activity. A tap on the switch flips managerOpened,
 * redraws the switch, saves the preference and shows or hides the banner, and only then sends the
 * matching on or off request. Nothing here waits for the server's reply before the screen changes.
 */
package com.app.notification;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.user.account.AccountManager2;
import com.app.view.BaseImageView;

import java.util.Locale;

import app.notification.listener.ConverseMessageApi;
import app.notification.listener.EmptyResultCallback;
import app.notification.listener.ManagerResultCallback;
import app.notification.listener.SilentResultCallback;
import app.resources.ResourceProvider;
import app.util2.PrefsStore;

/**
 * Notification manager for private messages: one switch for the user-message flag (useroff, type
 * 1) kept on the server, and a banner shown while the manager is open.
 */
public class NotificationManagerAct extends BaseActivity {
    /** The server's flag type of user messages. */
    public static final int TYPE_USER_MESSAGE = 1;

    /**
     * After each tap, the switch's selected state, the banner's visibility and the stored
     * preference all match this flag.
     */
    public boolean managerOpened;
    public BaseImageView switchView;
    public View bannerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_notification_manager);
        findViewById(R.id.title_right).setVisibility(View.GONE);
        findViewById(R.id.title_text).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.title_left)).setText(ResourceProvider.getInstance().getString(R.string.notification_setting_title_letter));
        findViewById(R.id.left_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        this.switchView = (BaseImageView) findViewById(R.id.notifi_switch);
        this.bannerView = findViewById(R.id.notify_tip_layout);
        // Shows the stored value until the server's answer (ManagerResultCallback) replaces it.
        this.managerOpened = PrefsStore.getInstance(this).isNotifiManagerOpened();
        updateSwitch(this, this.switchView, this.managerOpened);
        this.bannerView.setVisibility(this.managerOpened ? View.VISIBLE : View.GONE);
        this.switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationManagerAct act = NotificationManagerAct.this;
                // The flag, switch, stored value and banner are all changed before the request is
                // sent.
                act.managerOpened = !act.managerOpened;
                updateSwitch(act, act.switchView, act.managerOpened);
                PrefsStore.getInstance(act).setNotifiManagerOpened(act.managerOpened);
                act.bannerView.setVisibility(act.managerOpened ? View.VISIBLE : View.GONE);
                String uid = AccountManager2.INSTANCE.getUserId();
                // Opening reports to an EmptyResultCallback and closing to a SilentResultCallback;
                // each is given this activity.
                if (act.managerOpened) {
                    ConverseMessageApi.setUserMessageOn(uid, TYPE_USER_MESSAGE, null, new EmptyResultCallback(act));
                } else {
                    ConverseMessageApi.setUserMessageOff(uid, TYPE_USER_MESSAGE, null, 0, 0, new SilentResultCallback(act));
                }
            }
        });
        ConverseMessageApi.requestHostOffOnList(AccountManager2.INSTANCE.getUserId(), new ManagerResultCallback(this));
    }

    /** The switch shows selected while the manager is open. */
    public static void updateSwitch(NotificationManagerAct act, BaseImageView view, boolean opened) {
        // Does nothing when the view is null or isAlive() is false, so a late call leaves the
        // switch untouched.
        if (view != null && act.isAlive()) {
            view.setSelected(opened);
        }
    }

    /** "HH:mm", e.g. 8 and 5 give "08:05". */
    public static String formatTime(int hour, int minute) {
        // Locale.US keeps ASCII digits whatever the device locale. Values are not range-checked,
        // so 25 and 70 give "25:70". NotificationTimeBlockAct also uses this for its label.
        return String.format(Locale.US, "%02d:%02d", hour, minute);
    }
}
