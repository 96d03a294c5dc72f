/*
 * Click listener with an empty body; setting it still makes the popup's root view clickable.
 */
package com.app.user.follow.view;

import android.view.View;

class FollowPopupWindow$2 implements View.OnClickListener {
    public FollowPopupWindow$2(FollowPopupWindow popup) {
    }

    @Override
    public void onClick(View v) {
    }
}
