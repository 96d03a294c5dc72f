/*
 * Shows the live-notification settings screen: a title bar with back handling and a
 * NotificationFollowFra fragment whose setting changes go to followListener. A per-user MMKV store
 * keeps a comma-separated list under "notifi_blacklist"; getBlacklist parses it and
 * updateBlacklistPref rewrites it with or without the entry "-1". On each change the listener
 * compares the real entry count with the count the fragment reports, sets the server-side push
 * switch through setPushEnabled, and updates "-1". prefs is assigned in onCreate and must be set
 * before any of these run.
 */
package com.app.notification;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.user.account.AccountManager2;
import com.app.user.login.view.ui.ActCustomTitleLayout;

import app.api.ResultCallback;
import app.logging.MainHandler;
import app.notification.listener.ConverseMessageApi;
import app.notification.listener.LivingNotificationBackListener;
import app.storage.MmkvStore;
import app.user.callbacks.NoticePopStats;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.resources.ResourceProvider;

public class LivingNotificationSettingAct extends BaseActivity {

    public static final int initialIndex = 0;

    public MmkvStore prefs;

    public LivingNotificationSettingAct() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_notification_setting_living);

        titleLayout = (ActCustomTitleLayout) findViewById(R.id.layout_title);
        titleLayout.applyTitleBack();
        titleLayout.applyTitleText();
        titleLayout.setTitleText(ResourceProvider.getInstance().getString(R.string.notification_setting_title_living));
        titleLayout.setOnComponentClicked(new LivingNotificationBackListener(this));
        // The store name ends with the current user id, so each account keeps its own list.
        String notifiMgrMmkvName = "notifi_mamager_sp_name" + AccountManager2.INSTANCE.getUserId();
        prefs = MmkvStore.fromName(this, notifiMgrMmkvName);

        notificationFollowFra = new NotificationFollowFra();
        // The listener is attached before the fragment is added, so the fragment can report its
        // first changes to followListener.
        notificationFollowFra.listener = followListener;
        getSupportFragmentManager().beginTransaction()
                .add(R.id.content_layout, notificationFollowFra, "LivingNotificationSettingAct")
                .commitAllowingStateLoss();

        NoticePopStats.showSrNotice(3, 1, 999, 999, 999, 999, 999, 999, 999);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    //设置push推送的总开关，发现某个黑名单没开，总开关也要關

    public NotificationFollowFra.OnSettingChangeListener followListener = new NotificationFollowFra.OnSettingChangeListener() {
        @Override
        public void onSettingChanged(final boolean isBlack, final int blacknum) {
            MainHandler.post2(new Runnable() {

                @Override
                public void run() {
                    List<String> blacklist = getBlacklist();
                    // "-1" is dropped from this copy so that only real entries are counted against
                    // blacknum.
                    blacklist.remove("-1");
                    // The two tests exclude each other, so exactly one branch runs. With 2 real
                    // entries and blacknum 3, size + 1 equals blacknum, so setPushEnabled(false)
                    // runs and "-1" is removed. With blacknum 4, only "-1" is removed. With 3 or
                    // more entries and blacknum 3, the second branch calls setPushEnabled(true)
                    // and adds "-1".
                    if (blacklist.size() < blacknum) {
                        if (blacklist.size() + 1 == blacknum) {
                            setPushEnabled(false);
                        }
                        updateBlacklistPref(LivingNotificationSettingAct.this, false);
                    }
                    if (blacklist.size() >= blacknum) {
                        setPushEnabled(true);
                        updateBlacklistPref(LivingNotificationSettingAct.this, true);
                    }
                }
            });

        }
    };

    /**
     * Rebuilds the stored value from the current list. The HashSet drops duplicates, and its
     * iteration order, not the original order, decides the output. Each entry is followed by a
     * comma, so {"a", "-1"} is written as "a,-1," or "-1,a,". An empty set writes "".
     */
    public static void updateBlacklistPref(LivingNotificationSettingAct act, boolean isAdd) {
        List<String> blacklist = act.getBlacklist();
        Set<String> blacknotify = new HashSet<String>(blacklist);
        if (isAdd) {
            blacknotify.add("-1");
        } else {
            blacknotify.remove("-1");
        }
        StringBuilder sBuilder = new StringBuilder();
        String mBlacklist = "";
        if (blacknotify.size() > 0) {
            synchronized (blacknotify) {
                Iterator<String> iterator = blacknotify.iterator();
                while (iterator.hasNext()) {
                    sBuilder.append((String) iterator.next() + ",");
                }
            }
            mBlacklist = sBuilder.toString();
        }
        // apply() saves the value in the background and does not report whether the write
        // succeeded.
        SharedPreferences.Editor editPrefs = act.prefs.edit();
        editPrefs.putString("notifi_blacklist", mBlacklist);
        editPrefs.apply();
    }

    public ActCustomTitleLayout titleLayout;
    public NotificationFollowFra notificationFollowFra;

    /**
     * String.split drops trailing empty strings, so "a,b," gives [a, b]. An empty stored value
     * splits to [""], and the isEmpty check on parts[0] turns that into an empty list. Each call
     * returns a new, mutable list.
     */
    public final List<String> getBlacklist() {
        String notifyBlackStr = prefs.mmkv.getString("notifi_blacklist", "");
        String[] parts = notifyBlackStr.split(",");
        List<String> blacklist = new ArrayList<>();
        blacklist.clear();
        if (parts != null && parts.length > 0 && !TextUtils.isEmpty(parts[0])) {
            for (int j = 0; j < parts.length; ++j) {
                blacklist.add(parts[j]);
            }
        }

        return blacklist;
    }

    /**
     * Sends the current user's switch for message type 6 through ConverseMessageApi. Both
     * callbacks ignore the result, so a failed request is not reported here.
     */
    public void setPushEnabled(Boolean enable){

        if (enable){
            ConverseMessageApi.setUserMessageOff(AccountManager2.INSTANCE.getUserId(), 6, "", 0, 0, new ResultCallback() {
                @Override
                public void onResult(int i, Object o) {

                }
            });
        }else {
            ConverseMessageApi.setUserMessageOn(AccountManager2.INSTANCE.getUserId(), 6, "", new ResultCallback() {
                @Override
                public void onResult(int i, Object o) {

                }
            });
        }
    }


}
