/*
 * Selection listener for the follow adapter that only keeps the activity it was built with in a
 * public final field.
 */
package com.app.user.guide;

import androidx.annotation.NonNull;

public class FollowAdapterClickListener implements NewGuideFollowAdapter.SelectionListener  {

    public final NewGuideFollowActivity activity;

    public FollowAdapterClickListener(@NonNull NewGuideFollowActivity activity) {
        this.activity = activity;
    }

}
