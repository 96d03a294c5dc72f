/*
 * Handles a tap on the follow popup's confirm button: it opens the followers screen from the top
 * activity, dismisses the popup and reports a click event. The popup and the followed user's id
 * are captured when the popup is built and stay fixed for this listener.
 */
package com.app.user.follow.view;

import android.app.Activity;
import android.view.View;

import app.context.AppState;
import app.jsbridge.AppHelper2;
import app.jsbridge.AppNavigator;

import app.config3.SharedHolder;

import com.app.user.FavorActivity;
import com.app.user.account.AccountManager2;

import app.analytics.EventReporter;

import java.util.Objects;

class FollowPopupWindow$1 implements View.OnClickListener {
    public final FollowPopupWindow popup;

    public final String userId;

    public FollowPopupWindow$1(
            FollowPopupWindow popup,
            String userId) {
        this.popup = popup;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        AppHelper2 helper = (AppHelper2)AppState.sessionListener;
        Activity activity = helper.getTopActivity();
        // Throws NullPointerException here, before any screen opens, when the shared store is
        // null; the returned value itself is not kept.
        Objects.requireNonNull((AppNavigator)SharedHolder.getInstance().store);
        FavorActivity.startFollowers(
                activity,
                0);
        // Dismissing also clears the popup's window and activity, so the same popup cannot be
        // shown again afterwards.
        popup.dismiss();

        EventReporter r = EventReporter.create("kewl_followed_act");
        // A null id is reported as an empty string, as is a null current-account uid below.
        r.put("userid2", userId != null ? userId : "");
        AccountManager2 accManager = AccountManager2.INSTANCE;
        String fUserId = accManager.getCurrentAccount().uid;
        if (fUserId == null) {
            fUserId = "";
        }
        r.put("f_userid", fUserId);
        // The constructor passes 1 under "act"; this tap reports 2, which tells the two events
        // apart.
        r.params.put("act", 2);
        r.report();
    }
}
