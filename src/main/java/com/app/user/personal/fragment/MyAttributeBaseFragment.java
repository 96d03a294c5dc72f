/*
 * Base fragment for profile-attribute pages that applies refreshed account data and offers empty
 * hooks for subclasses. A Handler, bound to the looper of the thread that creates the fragment,
 * passes each message to updateAccountInfo while the activity is alive. updateAccountInfo copies
 * the current account's login type and last login info onto the incoming AccountInfo before
 * storing it through AccountManager2. onEventMainThread forwards only a SUCCESS check-in status to
 * onCheckInSuccess. onPageShown and onPageHidden do nothing here.
 */
package com.app.user.personal.fragment;

import android.os.Handler;
import android.os.Message;

import app.config4.AppConfig;

import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.checkin.presenter.utils.CheckInUtil;
import com.app.user.fra.BaseFra;

public class MyAttributeBaseFragment extends BaseFra {
    public static final int DEFAULT_VALUE = 0;
    public long lastUpdateTime;
    public boolean hasLoaded = false;

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the activity is gone are dropped, so no account update
            // runs for a page that no longer exists.
            if (!isActivityAlive()) return;
            if (msg == null) return;
            updateAccountInfo(msg);
        }
    };

    /**
     * Only a message with what 200, arg1 1 and a non-null AccountInfo in obj is applied; anything
     * else is ignored. A non-AccountInfo obj would fail at the cast.
     */
    public void updateAccountInfo(Message msg) {
        if (msg.what == 200 && msg.arg1 == 1) {
            AccountInfo ai = (AccountInfo) msg.obj;
            if (ai != null) {
                // keep the login data of the current account on the refreshed one
                ai.loginType.code = AccountManager2.INSTANCE.getCurrentAccount().loginType.code;
                ai.loginType.subType = AccountManager2.INSTANCE.getCurrentAccount().loginType.subType;
                ai.lastLoginInfo = AccountManager2.INSTANCE.getCurrentAccount().lastLoginInfo;
                // The three copies above all read from getCurrentAccount before this call, so
                // every copied value comes from the account being replaced.
                AccountManager2.INSTANCE.updateAccount(ai);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message of this handler, so
        // handleMessage cannot run after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    public void onEventMainThread(CheckInUtil.CheckInStatus status) {
        if (status == CheckInUtil.CheckInStatus.SUCCESS) {
            onCheckInSuccess();
        }
    }

    public void onCheckInSuccess() {
    }

    public void onPageShown() {
    }

    public void onPageHidden() {
    }

    /**
     * The stored count of followers gained since the fans list was last opened
     * ("new_follower_delta_count"), or -1 when none is stored; the fans clicks report it as "gap".
     */
    public static int getFollowerGap() {
        return app.common.helper.AppHelper.getIntSetting(AppConfig.getInstance().cache,
                "new_follower_delta_count", -1);
    }
}
