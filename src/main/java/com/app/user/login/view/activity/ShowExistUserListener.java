/*
 * Click handler that shows both the existing-account and new-user panels and starts the activity's
 * slide-in, bringing the existing-account panel on screen.
 */
package com.app.user.login.view.activity;

import android.view.View;

class ShowExistUserListener implements View.OnClickListener {
    private final LoginMainBaseAct activity;

    ShowExistUserListener(LoginMainBaseAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.existUserLayout.setVisibility(0);
        activity.newUserLayout.setVisibility(0);
        activity.slideInAnimator.start();
    }
}
