/*
 * Gates touches on the watch-live view by login state. A logged-in user's touch goes to the
 * fragment's root touch handler, whose result decides whether it is consumed. A guest's touch
 * opens the login screen and is not consumed.
 */
package com.torrovex.video.chat.activity;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;

import app.context.AppState;
import com.app.user.account.AccountManager2;
import com.app.user.login.view.activity.LoginMainAct;
import app.jsbridge.AppHelper2;

import java.util.Objects;

public class WatchLiveTouchListener implements View.OnTouchListener {

    public final ChatFraWatchLive fragment;

    public WatchLiveTouchListener(ChatFraWatchLive chatFraWatchLive) {
        this.fragment = chatFraWatchLive;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (AccountManager2.INSTANCE.isLoggedIn()) {
            return this.fragment.onRootTouch(motionEvent);
        }
        AppState.SessionListener appHelper = AppState.sessionListener;
        Application application = AppState.application;
        // requireNonNull makes a null session listener throw before the login screen is launched.
        Objects.requireNonNull((AppHelper2) appHelper);
        LoginMainAct.launchLoginMain(application, 2, 5);
        return false;
    }
}
