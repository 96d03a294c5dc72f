/*
 * Toggles whether a recommended account is chosen for following, but only for a signed-in user;
 * otherwise it opens the login screen and changes nothing.
 */
package com.app.dynamic.view.adapter;

import android.app.Application;
import android.view.View;

import app.config3.GiftServiceHolder;
import app.config3.SharedHolder;
import app.context.AppState;

import adapter.SelectableItem;

import com.app.live.uicommon.R;
import com.app.user.account.AccountManager2;
import com.app.user.account.AnchorFriend;
import com.app.user.login.view.activity.LoginMainAct;
import com.app.view.BaseImageView;

import java.util.Objects;

class RecommendFollowAdapter$2 implements View.OnClickListener {


    public final AnchorFriend friend;


    public RecommendFollowAdapter$2(GuideFollowAdapter this$1, AnchorFriend anchorFriend) {
        friend = anchorFriend;
    }

    @Override
    public void onClick(View v) {
        // Before login is launched, the shared store is fetched and required non-null, so a
        // missing store throws instead of opening the screen.
        if (!AccountManager2.INSTANCE.isLoggedIn()) {
            GiftServiceHolder gift = SharedHolder.getInstance().store;
            Application application = AppState.application;
            Objects.requireNonNull(gift);
            LoginMainAct.launchLoginMain(application, 2, 4);
        }else {
            Object item = v.getTag();
            // Only a view tagged with a SelectableItem is toggled. Example: with ship 1, the icon
            // visible and checked true, a tap makes checked false, hides the icon and sets ship to
            // 0.
            if(item != null && item instanceof SelectableItem) {
                ((SelectableItem) item).checked ^= true;
                BaseImageView imageCheck = (BaseImageView) v.findViewById(R.id.following_checked);
                imageCheck.setVisibility(imageCheck.getVisibility() !=  View.VISIBLE ? View.VISIBLE : View.INVISIBLE);
                // ship is taken from the icon's new visibility, so the following_checked view
                // found under the clicked view decides the stored state.
                friend.ship = imageCheck.getVisibility() ==  View.VISIBLE ? 1 : 0;
            }
        }

    }
}
